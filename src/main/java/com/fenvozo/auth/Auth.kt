/*
 * Runs the sign-in lifecycle as one shared singleton: initialize, login, register, logout,
 * withdraw, account activation and withdrawal cancellation, each handing its result to the caller
 * on the UI thread. Initialize runs the environment checks, restores any stored token, fetches the
 * client key through requestInit and starts the heartbeat. Login and register run the provider's
 * own login first, then requestInit, then the login or member request, and pass the returned token
 * to applyAccessToken. applyAccessToken saves the token, sets the log user info, schedules a
 * single refresh check and publishes the token; clearSession undoes these steps. The isRegistering
 * flag, the cached clientKey and the two coroutine jobs are module-wide state that these flows
 * read and change.
 */
package com.fenvozo.auth

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.log.CommonLog
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object Auth {

    /**
     * Current session token, or null when signed out. It is written only inside this object: by
     * applyAccessToken, by the refresh job when it restores a stored token, and by clearSession.
     */
    @get:Keep
    @JvmStatic
    var accessToken: AccessToken? = null
        private set

    @Keep
    const val Domain = "com.fenvozo.auth"

    /**
     * Error codes reported under Domain; each Result built here pairs one of them with that domain
     * string.
     */
    @Keep
    const val AuthConfigurationError = 30001

    @Keep
    const val UnauthorizedError = 30002

    @Keep
    const val MaintenanceError = 30003

    @Keep
    const val AppUpdateError = 30004

    /**
     * Busy flag shared by register, withdraw and the heartbeat. Register and withdraw set it
     * before their asynchronous work and clear it on every exit path that follows. Login only
     * reads it. While it is true, login, register and withdraw fail at once with an
     * AuthConfigurationError, and the heartbeat does not log a beat.
     */
    internal var isRegistering = false

    /**
     * Built on first use and then reused, so every unauthorized outcome returns the same instance.
     */
    @get:Keep
    val unauthorizedErrorResult: Result by lazy { Result(Domain, UnauthorizedError, "UnauthorizedError") }

    /**
     * Wraps a message in a Result with the AuthConfigurationError code; login, register and
     * withdraw use it for their rejections.
     */
    fun authConfigurationError(message: String) =
        Result(Domain, AuthConfigurationError, message)

    /**
     * True only for a GuestProvider that carries a non-null playerId. Login and register reject
     * such providers before any network call.
     */
    private fun isGuestProviderWithPlayerId(provider: Provider) =
        provider is GuestProvider && provider.playerId != null

    /** Only a guest with a player ID (game center) joins through the game-center join. */
    fun canJoinWith(provider: Provider) = isGuestProviderWithPlayerId(provider)

    /**
     * Reports whether this process is currently running in the foreground.
     */
    fun isAppInForeground(context: Context): Boolean {
        val myPid = android.os.Process.myPid()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Only the first process entry with this pid is considered.
        val processInfo = activityManager.runningAppProcesses?.firstOrNull { it.pid == myPid } ?: return false
        // Returns false when the process list is null, when no entry has this pid, and for any
        // importance other than IMPORTANCE_FOREGROUND, including visible ones.
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    /**
     * Activates the account for memberNumber by running a WakeUpRequest on the default thread. The
     * token is masked as *** in the debug log.
     */
    @Keep
    @JvmStatic
    fun activateAccount(context: Context, memberNumber: Long, token: String, listener: (Result) -> Unit) {
        Logger.d("context($context) memberNumber($memberNumber) token(***) listener($listener)")

        // Logs the result together with the member number, then hands it to the listener on the UI
        // thread.
        fun onResult(result: Result) {
            addLog(context, "Auth.activateAccount", result, memberNumber = memberNumber)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread {
                listener.invoke(result)
            }
        }
        // The request's completion goes through onResult, so the logging and the thread switch
        // happen whichever thread finishes the request.
        ThreadHelper.runOnDefaultThread(WakeUpRequest(context, token, memberNumber) { onResult(it) })
    }

    /**
     * Cancels a pending withdrawal by running TermsResultFlow with the given token. The result is
     * logged and then delivered on the UI thread.
     */
    @Keep
    @JvmStatic
    fun cancelWithdrawal(context: Context, token: String, listener: (Result) -> Unit) {
        Logger.d("context($context) token(***) listener($listener)")

        fun onResult(result: Result) {
            addLog(context, "Auth.cancelWithdrawal", result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread {
                listener.invoke(result)
            }

        }

        // The flow runs off the UI thread; only the listener call returns to it.
        ThreadHelper.runOnDefaultThread(TermsResultFlow(context, token) { onResult(it) })
    }

    /**
     * Prepares the session at app start. A failed environment check is returned as it is. A stored
     * token, when there is one, decides whether the session is restored or cleared. After that the
     * client key is fetched and the heartbeat starts.
     */
    @Keep
    @JvmStatic
    fun initialize(activity: Activity, listener: (Result) -> Unit) {
        Logger.d("activity($activity) listener($listener)")

        // The initialize event is flushed at once through LogFlushCallback instead of waiting in
        // the log queue.
        fun onResult(result: Result) {
            addLog(activity.applicationContext, "initialize", result, sendImmediately = true)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread {
                listener.invoke(result)
            }
        }
        activity.applicationContext.let { appContext ->
            // The environment meta-data, the remote config and its maintenance and forced-update
            // checks come first (AuthEnvironmentCheck -> Constants.init -> MaintenanceUpdateChecker).
            ThreadHelper.runOnDefaultThread(AuthEnvironmentCheck({ checkResult: Result ->
                if (!checkResult.isSuccessful) {
                    onResult(checkResult)
                    return@AuthEnvironmentCheck
                }
                // The token is read from the storage for the current server environment. When
                // nothing is stored, the flow goes straight to requestInit without a session.
                AccessToken.getFromStorage(appContext, Environment.useSandboxServer)?.also {
                    // A valid token is applied with login false, so no login history is written
                    // and observers are not notified. The flow then falls through to requestInit.
                    if (it.isValid()) {
                        applyAccessToken(appContext, it, false)
                    } else {
                        // An expired or invalid token ends the session. Guests get a success
                        // result, because they have no account to re-authenticate, and members get
                        // unauthorizedErrorResult. requestInit is skipped in both cases.
                        clearSession(appContext)
                        onResult(
                            if (it.user.isGuest()) {
                                Result.successResult
                            } else {
                                unauthorizedErrorResult
                            }
                        )
                        return@AuthEnvironmentCheck
                    }
                }
                // The client key passed to this callback is not used here; requestInit caches it
                // in clientKey for later login and register calls.
                requestInit(appContext) { initResult, _ ->
                    if (initResult.isSuccessful) {
                        // The heartbeat runs only once the client key request has succeeded.
                        startHeartbeat(appContext)
                    }
                    // The checks' success carries update_config when an optional update exists.
                    onResult(if (initResult.isSuccessful) checkResult else initResult)
                }
            }, appContext, activity))
        }
    }

    /**
     * Logs in with a provider. The provider collects its credentials first, then the client key is
     * ensured, then the login request is sent. A returned token becomes the session with login
     * true.
     */
    @Keep
    @JvmStatic
    fun login(activity: Activity, provider: Provider, listener: (Result, AccessToken?) -> Unit) {
        Logger.d("activity($activity) provider($provider) listener($listener)")

        // Logged with the provider code and the login type "login". makeLogExtra adds the extra
        // object only on success.
        fun onResult(result: Result, accessToken: AccessToken?) {
            addLog(
                activity.applicationContext, "login",
                result, provider = provider.providerCode, sendImmediately = true, loginType = "login",
                extra = makeLogExtra(result)
            )
            Logger.d("result($result) accessToken($accessToken)")
            ThreadHelper.runOnUiThread {
                listener.invoke(result, accessToken)
            }
        }

        // All of the steps below, including the provider's own login, start on the default thread.
        ThreadHelper.runOnDefaultThread {
            // A guest that has a player ID cannot log in this way and gets a configuration error
            // without any network call.
            if (isGuestProviderWithPlayerId(provider)) {
                onResult(
                    authConfigurationError("This is the user logged in as a guest."),
                    null
                )
            } else {
                // Login only reads the busy flag. A register or withdraw in progress blocks it,
                // but a login does not set the flag itself.
                if (!isRegistering) {
                    // map holds the provider's credential fields, which requestLogin turns into
                    // body fields: password, user_id, fb_account_list and any other keys.
                    provider.login(activity) { result, map ->
                        if (result.isSuccessful) {
                            // The provider's type as login type, with join false, encrypted with
                            // the client key (fetched first if init has not cached it).
                            requestInit(activity.applicationContext) { initResult, _ ->
                                if (!initResult.isSuccessful) {
                                    onResult(initResult, null)
                                    return@requestInit
                                }
                                // join is false, so regist_flag is left out of the body.
                                // requestLogin encrypts with the clientKey field, which
                                // requestInit has just made sure is set. The first-login flag is
                                // not used here.
                                requestLogin(activity.applicationContext, provider.providerType, map, false) { loginResult, loginAccessToken, _ ->
                                    loginAccessToken?.also {
                                        // The token is applied before onResult runs, so observers
                                        // and Auth.accessToken already hold it when the listener
                                        // fires.
                                        applyAccessToken(activity.applicationContext, it, true)
                                    }
                                    onResult(loginResult, loginAccessToken)
                                }
                            }
                        } else {
                            onResult(result, null)
                        }
                    }
                } else {
                    onResult(
                        authConfigurationError("You cannot log in while logging in or registering."),
                        null
                    )
                }
            }
        }
    }

    /**
     * Logs the logout with the current member number, if any, then ends the session. The event is
     * queued, not flushed at once.
     */
    @Keep
    @JvmStatic
    fun logout(context: Context) {
        Logger.d("context($context)")
        // addLog gets no result here. With no member number (nobody signed in) the event is logged
        // with null parameters.
        addLog(context, "logout", memberNumber = accessToken?.user?.memberNumber)
        clearSession(context)
    }

    /**
     * Creates a new member through a provider. The list holds the user's terms agreements, sent as
     * terms_agreement_list. The order of steps matches login, except that the busy flag is held
     * throughout.
     */
    @Keep
    @JvmStatic
    fun register(activity: Activity, provider: Provider, list: List<TermsOfServiceData>, listener: (Result, AccessToken?) -> Unit) {
        Logger.d("activity($activity) provider($provider) list($list) listener($listener)")

        fun onResult(result: Result, accessToken: AccessToken?) {
            addLog(
                activity.applicationContext, "register",
                result, provider = provider.providerCode, sendImmediately = true,
                extra = makeLogExtra(result)
            )
            Logger.d("result($result) accessToken($accessToken)")
            ThreadHelper.runOnUiThread {
                listener.invoke(result, accessToken)
            }
        }

        ThreadHelper.runOnDefaultThread {
            if (isGuestProviderWithPlayerId(provider)) {
                onResult(
                    authConfigurationError("This is the user logged in as a guest."),
                    null
                )
            } else {
                if (!isRegistering) {
                    // The flag is set before the provider's login starts. Each of the three exits
                    // below (init failure, register response, provider failure) clears it after
                    // calling onResult.
                    isRegistering = true

                    provider.login(activity) { result, map ->
                        if (result.isSuccessful) {
                            // The provider's type as join type; the client key (fetched first if
                            // init has not cached it) is the encryption key.
                            requestInit(activity.applicationContext) { initResult, _ ->
                                if (!initResult.isSuccessful) {
                                    onResult(initResult, null)
                                    // Without this reset, a failed init would leave login,
                                    // register and withdraw blocked.
                                    isRegistering = false
                                    return@requestInit
                                }
                                requestRegister(activity.applicationContext, clientKey, provider.providerType, map, list) { registerResult, registerAccessToken ->
                                    registerAccessToken?.also {
                                        applyAccessToken(activity.applicationContext, it, true)
                                    }
                                    onResult(registerResult, registerAccessToken)
                                    // The flag is cleared only after the token is applied and the
                                    // listener has been scheduled.
                                    isRegistering = false
                                }
                            }
                        } else {
                            onResult(result, null)
                            // The provider's own failure also releases the flag.
                            isRegistering = false
                        }
                    }
                } else {
                    onResult(
                        authConfigurationError("You cannot log in while logging in or registering."),
                        null
                    )
                }
            }
        }
    }

    /**
     * Public way to install a token from outside. It is treated as a login, so the login history
     * is written and observers are notified.
     */
    @Keep
    @JvmStatic
    fun setAccessToken(context: Context, accessToken: AccessToken) {
        applyAccessToken(context, accessToken, true)
    }

    /**
     * Deletes the member account that belongs to the stored token. On success the saved login
     * entry and the session are removed as well.
     */
    @Keep
    @JvmStatic
    fun withdraw(context: Context, listener: (Result) -> Unit) {
        Logger.d("context($context) listener($listener)")

        fun onResult(result: Result) {
            addLog(context, "Auth.withdraw", result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread {
                listener.invoke(result)
            }
        }

        ThreadHelper.runOnDefaultThread {
            context.applicationContext.let { appContext ->
                val accessTokenToDeleteAccount = AccessToken.getFromStorage(appContext, Environment.useSandboxServer)
                // The token is read from storage rather than from Auth.accessToken. With nothing
                // stored, the call fails with "Not initialized." and the busy flag is never
                // touched.
                if (accessTokenToDeleteAccount == null) {
                    onResult(
                        authConfigurationError("Not initialized.")
                    )
                } else {
                    // Withdrawal takes the same busy flag as register, so the two cannot overlap,
                    // and a login cannot start during a withdrawal.
                    if (!isRegistering) {
                        isRegistering = true
                        // The deletion is authorized with the stored token's string. The callback
                        // receives the server's Result.
                        AccessToken.delete(appContext, accessTokenToDeleteAccount.token) {
                            // The withdrawn member's saved login and session end with the account.
                            if (it.isSuccessful) {
                                // removeLoginHistory reads Auth.accessToken, so it has to run
                                // before clearSession sets that token to null. In the other order,
                                // nothing would be found to remove.
                                removeLoginHistory(appContext)
                                clearSession(appContext)
                            }
                            onResult(it)
                            isRegistering = false
                        }
                    } else {
                        onResult(
                            authConfigurationError("You cannot log in while logging in or registering.")
                        )
                    }
                }
            }
        }
    }

    private var tokenRefreshJob: Job? = null
    /**
     * Holds the heartbeat coroutine so that startHeartbeat can cancel the previous one. The
     * heartbeat sets it to null when it stops after a failed check.
     */
    @JvmField
    var heartbeatJob: Job? = null
    @JvmField
    var isInitialized = false
    @JvmField
    var isTestMode = false
    @JvmField
    var isInBackground = false
    /**
     * Client key cached by requestInit after a successful response, and reused as the encryption
     * key and client_key field. Only a successful response with a non-null key replaces it.
     */
    private var clientKey = ""

    /**
     * The remote config's maintenance notice (maintenance_config) means the game is in maintenance.
     */
    fun checkMaintenance(context: Context, listener: (Boolean, String) -> Unit) {
        val maintenanceConfig = Constants.get("maintenance_config", "")
        listener(maintenanceConfig.isNotEmpty(), maintenanceConfig)
    }

    /**
     * Builds the extra log fields: an event_tag object for a successful result, and null for a
     * failure, so failed events carry no additional parameters.
     */
    fun makeLogExtra(result: Result): JSONObject? {
        return if (result.isSuccessful) {
            JSONObject().apply {
                putIgnoreException(this, "event_tag", "stove_mobile_sdk")
            }
        } else {
            null
        }
    }

    /**
     * Fetches the client key from the init endpoint once and caches it. Later calls return the
     * cached key without a request. The listener gets the result together with the new key, or the
     * cached one.
     */
    fun requestInit(context: Context, listener: (Result, String?) -> Unit) {
        // With a cached key, the listener runs at once on the caller's thread and no device info
        // is gathered.
        if (clientKey.isNotEmpty()) {
            listener.invoke(Result.successResult, clientKey)
            return
        }
        val gatewayUrl = Constants.get("gateway_url", "https://gateway.example")
        val marketGameId = Constants.get("market_game_id", "")
        val language = Localization.getLanguageString(context)
        val commonHeaders = AuthRequests.buildHeaders(language = language, sdkVersion = "2.2.0")
        val body = JSONObject().apply {
            putIgnoreException(this, "game_version", Utils.getAppVersion(context))
            putIgnoreException(this, "market_game_id", marketGameId)
        }

        // The key is cached only when the result is successful and a key is present. The listener
        // still gets whatever the handler produced, including a failure with a null key.
        val responseHandler = ClientKeyResponseHandler { result, newClientKey ->
            if (result.isSuccessful && newClientKey != null) {
                clientKey = newClientKey
            }
            listener.invoke(result, newClientKey)
        }

        // Device info is gathered asynchronously and added to the body just before sending, so the
        // request goes out only after that callback runs.
        CommonLog.makeDeviceInfoAsync(context) { deviceInfo ->
            putIgnoreException(body, "device_info", deviceInfo)
            Network.performRequest(
                Request(
                    gatewayUrl + "/auth/v4/init",
                    HttpMethod.POST,
                    body.toString().toByteArray(),
                    "application/json",
                    commonHeaders
                ),
                responseHandler
            )
        }
    }

    /**
     * Sends the member creation request. publicKey is the key used to encrypt password, user_id
     * and device ID, and it is also sent as client_key. register passes the cached clientKey here.
     */
    fun requestRegister(context: Context, publicKey: String, joinType: Int, providerLoginMap: Map<String, String>, list: List<TermsOfServiceData>, listener: (Result, AccessToken?) -> Unit) {
        val url = Constants.get("gateway_url", "https://gateway.example") + "/auth/v4/member"
        val language = Localization.getLanguageString(context)
        val commonHeaders = AuthRequests.buildHeaders(language = language, sdkVersion = "2.2.0")
        val body = JSONObject().apply {
            putIgnoreException(this, "game_version", Utils.getAppVersion(context))
            putIgnoreException(this, "join_type", joinType)
            putIgnoreException(this, "market_game_id", Constants.get("market_game_id", ""))
            // Provider fields are mapped by key. password is encrypted under its own name. user_id
            // is encrypted and sent as member_id. fb_account_list is parsed into a JSON array. Any
            // other key is copied as a plain string.
            for ((key, value) in providerLoginMap) {
                when (key) {
                    "password" -> putIgnoreException(this, "password", Utils.encrypt(publicKey, value))
                    "fb_account_list" -> try {
                        putIgnoreException(this, "fb_account_list", JSONArray(value))
                    } catch (e: JSONException) {
                        // A malformed account list is left out.
                    }
                    "user_id" -> putIgnoreException(this, "member_id", Utils.encrypt(publicKey, value))
                    else -> putIgnoreException(this, key, value)
                }
            }
            // These fields are written after the provider fields, so they replace any provider
            // entry with the same key.
            putIgnoreException(this, "client_key", publicKey)
            // The device ID is encrypted with the same key as the credentials before it is sent as
            // client_did.
            putIgnoreException(this, "client_did", Utils.encrypt(publicKey, Utils.getDeviceId(context)))
            // The agreements keep their list order in the array; an empty list gives an empty
            // array.
            putIgnoreException(this, "terms_agreement_list", toJSONArray(list))
        }

        val responseHandler = AccessTokenResponseHandler { result, accessToken ->
            listener.invoke(result, accessToken)
        }

        CommonLog.makeDeviceInfoAsync(context) { deviceInfo ->
            putIgnoreException(body, "device_info", deviceInfo)
            Network.performRequest(
                Request(
                    url,
                    HttpMethod.POST,
                    body.toString().toByteArray(),
                    "application/json",
                    commonHeaders
                ),
                responseHandler
            )
        }
    }

    /**
     * Sends the password-grant login request. Unlike requestRegister, it encrypts with the
     * clientKey field, so requestInit must have succeeded first. The listener also gets the
     * first-login flag.
     */
    fun requestLogin(context: Context, loginType: Int, providerLoginMap: Map<String, String>, join: Boolean, listener: (Result, AccessToken?, Boolean) -> Unit) {
        val url = Constants.get("gateway_url", "https://gateway.example") + "/auth/v4/login"
        val language = Localization.getLanguageString(context)
        val commonHeaders = AuthRequests.buildHeaders(language = language, sdkVersion = "2.2.0")
        val body = JSONObject().apply {
            putIgnoreException(this, "game_version", Utils.getAppVersion(context))
            putIgnoreException(this, "grant_type", "password")
            putIgnoreException(this, "client_id", Constants.get("sdk_client_id", ""))
            putIgnoreException(this, "client_secret", Constants.get("sdk_client_secret", ""))
            putIgnoreException(this, "login_type", loginType)
            putIgnoreException(this, "market_game_id", Constants.get("market_game_id", ""))
            // The same key mapping as in requestRegister. For example, user_id=abc becomes
            // member_id holding abc encrypted under clientKey.
            for ((key, value) in providerLoginMap) {
                when (key) {
                    "password" -> putIgnoreException(this, "password", Utils.encrypt(clientKey, value))
                    "fb_account_list" -> try {
                        putIgnoreException(this, "fb_account_list", JSONArray(value))
                    } catch (e: JSONException) {
                        // A malformed account list is left out.
                    }
                    "user_id" -> putIgnoreException(this, "member_id", Utils.encrypt(clientKey, value))
                    else -> putIgnoreException(this, key, value)
                }
            }
            // Written after the provider fields, so a provider key with the same name is replaced.
            putIgnoreException(this, "client_key", clientKey)
            putIgnoreException(this, "client_did", Utils.encrypt(clientKey, Utils.getDeviceId(context)))
            // regist_flag is added only when join is true; with false the field is left out.
            if (join) {
                putIgnoreException(this, "regist_flag", 1)
            }
        }

        // The response handler passes its three values (result, token, first-login flag) straight
        // to the caller.
        val responseHandler = LoginResponseHandler2 { result, accessToken, isFirstLogin ->
            listener.invoke(result, accessToken, isFirstLogin)
        }

        CommonLog.makeDeviceInfoAsync(context) { deviceInfo ->
            putIgnoreException(body, "device_info", deviceInfo)
            Network.performRequest(
                Request(
                    url,
                    HttpMethod.POST,
                    body.toString().toByteArray(),
                    "application/json",
                    commonHeaders
                ),
                responseHandler
            )
        }
    }

    /**
     * Converts each agreement with toJSONObjectForServer, in list order.
     */
    fun toJSONArray(list: List<TermsOfServiceData>): JSONArray {
        val jsArray = JSONArray()
        for (terms in list) {
            jsArray.put(terms.toJSONObjectForServer())
        }
        return jsArray
    }

    /**
     * The order matters. The refresh job is started before the public token is replaced below,
     * but it reads Auth.accessToken only after its delay, so it sees the token set here. When
     * login is false, as in initialize, no login history is written and observers are not
     * notified.
     */
    fun applyAccessToken(context: Context, accessToken: AccessToken, login: Boolean) {
        // The callback reads Auth.accessToken when it runs, not the token passed in here, so it
        // saves and records whichever token is current. When the session has been cleared by then,
        // it only notifies observers.
        accessToken.completionCallback = {
            com.fenvozo.auth.Auth.accessToken?.also {
                it.saveToStorage(context)
                addLoginHistory(context, it)
            }
            AuthObserver.notifyObservers()
        }
        // The token reaches storage before the refresh job starts and before it is published, so a
        // restart in between can still restore it.
        accessToken.saveToStorage(context)
        applyUserLogInfo(context, accessToken)
        // Any earlier refresh job is cancelled, so at most one job started by this method is
        // pending.
        stopTokenRefresh()
        // Every branch in the loop breaks, so the job acts once, five minutes after it starts. A
        // refresh that succeeds does not schedule a new job.
        tokenRefreshJob = CoroutineScope(Dispatchers.Default).launch {
            try {
                while (true) {
                    // 5 * 60 * 1000 = 300000 ms, so five minutes.
                    delay(5 * 60 * 1000)
                    val tokenRefreshOldToken = com.fenvozo.auth.Auth.accessToken
                    val tokenRefreshRefreshToken = tokenRefreshOldToken?.refreshToken
                    // Without an in-memory token or its refresh token, the job falls back to
                    // storage: it stops if nothing is stored, clears the session if the stored
                    // token is invalid, and otherwise restores the stored token.
                    if (tokenRefreshOldToken == null || tokenRefreshRefreshToken == null) {
                        val tokenRefreshAccessToken = AccessToken.getFromStorage(context, Environment.useSandboxServer)
                        if (tokenRefreshAccessToken == null) {
                            break
                        } else if (!tokenRefreshAccessToken.isValid()) {
                            clearSession(context)
                            AuthObserver.notifyObservers()
                            break
                        } else {
                            tokenRefreshAccessToken.saveToStorage(context)
                            applyUserLogInfo(context, tokenRefreshAccessToken)
                            com.fenvozo.auth.Auth.accessToken = tokenRefreshAccessToken
                            break
                        }
                    } else {
                        // The callback is asynchronous, so break runs before it returns and the
                        // job does not wait for the refresh. A refreshed token updates itself in
                        // place, and its completion callback saves it and tells the observers.
                        tokenRefreshOldToken.refresh(context) { }
                        break
                    }
                }
                // Runs after a normal break only. A cancelled job leaves the field to
                // stopTokenRefresh, which has already replaced or cleared it.
                tokenRefreshJob = null
            } catch (e: CancellationException) {
                // The job was stopped on purpose.
            }
        }
        // Published only after the job has been launched. The job reads this field only after its
        // delay, well after this assignment.
        com.fenvozo.auth.Auth.accessToken = accessToken
        if (login) {
            addLoginHistory(context, accessToken)
            AuthObserver.notifyObservers()
        }
    }

    /**
     * Cancels the pending refresh job, if any, and clears the reference. Cancelling raises
     * CancellationException inside the job, which the job catches.
     */
    private fun stopTokenRefresh() {
        tokenRefreshJob?.also {
            it.cancel()
            tokenRefreshJob = null
        }
    }

    /**
     * Ends the session: it drops the public token, clears the log user info, deletes the stored
     * token and stops the refresh job.
     */
    internal fun clearSession(context: Context) {
        // Observers are notified only when a token was present, so clearing an empty session a
        // second time sends no notification.
        val loggedIn = com.fenvozo.auth.Auth.accessToken != null
        com.fenvozo.auth.Auth.accessToken = null
        // An empty JSON object replaces the user fields that applyUserLogInfo set.
        Log.setUserInfo(context, JSONObject())
        AccessToken.deleteFromStorage(context)
        stopTokenRefresh()
        if (loggedIn) {
            AuthObserver.notifyObservers()
        }
    }

    /**
     * Queues an SDK log event. Either result or memberNumber must be given for the event to carry
     * parameters. With sendImmediately set, a LogFlushCallback is attached so that the queue is
     * sent right away.
     */
    fun addLog(
        context: Context,
        name: String,
        result: Result? = null,
        memberNumber: Long? = null,
        provider: String? = null,
        sendImmediately: Boolean = false,
        loginType: String? = null,
        extra: JSONObject? = null
    ) {
        // Without a result, the parameters are just memberNumber, or null when that is missing
        // too. With a result, the optional fields are added only when they are non-null.
        val data = if (result == null) {
            if (memberNumber == null) {
                null
            } else {
                JSONObject().apply {
                    putIgnoreException(this, "memberNumber", memberNumber)
                }
            }
        } else {
            JSONObject().apply {
                putIgnoreException(this, "result", result.toJSONObject())
                if (memberNumber != null) {
                    putIgnoreException(this, "memberNumber", memberNumber)
                }
                if (provider != null) {
                    putIgnoreException(this, "provider", provider)
                }
                if (loginType != null) {
                    putIgnoreException(this, "login_type", loginType)
                }
            }
        }
        // extra goes into additionalParameters, kept apart from the parameters built above.
        Log.add(
            context,
            LogEvent(
                name = name,
                parameters = data,
                additionalParameters = extra
            ),
            if (sendImmediately) LogFlushCallback(context) else null
        )
    }

    /**
     * Records a saved-login entry for non-guest users only. Such users must have at least one
     * provider user, because first() throws on an empty list.
     */
    private fun addLoginHistory(context: Context, accessToken: AccessToken) {
        if (!accessToken.user.isGuest()) {
            // Only the first provider user counts, even when the account has more than one.
            val providerUser = accessToken.user.providerUsers.first()
            // Provider type 1 stores the refresh token, email and member number. Every other type
            // stores only its type.
            val history = if (providerUser.type == 1) {
                LoginHistory(
                    providerType = providerUser.type,
                    refreshToken = accessToken.refreshToken,
                    email = providerUser.email,
                    memberNumber = accessToken.user.memberNumber
                )
            } else {
                LoginHistory(
                    providerType = providerUser.type
                )
            }
            AccessToken.addLoginHistory(context, history)
        }
    }

    /**
     * Removes the saved-login entry of the current user. Only provider type 1 entries are looked
     * for, matched on type and email, and at most one entry is deleted.
     */
    private fun removeLoginHistory(context: Context) {
        accessToken?.user?.providerUsers?.firstOrNull()?.also { providerUser ->
            if (providerUser.type == 1) {
                // find returns the first match, so a duplicate entry with the same type and email
                // would stay.
                val history = AccessToken.getLoginHistories(context).find { providerUser.type == it.providerType && providerUser.email == it.email }
                if (history != null) {
                    AccessToken.deleteLoginHistories(context, listOf(history))
                }
            }
        }
    }

    /**
     * Replaces the log user info with fields taken from the token. Only user_id is always written;
     * the other fields appear when their source is present.
     */
    private fun applyUserLogInfo(context: Context, accessToken: AccessToken) {
        Log.setUserInfo(
            context,
            JSONObject().apply {
                // Uses plain put, not putIgnoreException, for user_id and oauth_type.
                put("user_id", accessToken.user.userId)
                if (accessToken.user.providerUsers.isNotEmpty()) {
                    put("oauth_type", accessToken.user.providerUsers.first().type.toString())
                }
                // The character number is converted to a Long before it is stored.
                accessToken.user.gameProfile?.characterNumber?.also {
                    putIgnoreException(this, "character_no", it.toLong())
                }
                accessToken.user.gameProfile?.world?.also {
                    putIgnoreException(this, "world_id", it)
                }
            }
        )
    }

    /**
     * Starts a periodic heartbeat that replaces any previous one. It stops when the stored
     * heartbeat state is no longer valid; an in-game error dialog may then offer clearSession.
     */
    fun startHeartbeat(context: Context) {
        // Only one heartbeat runs at a time; a second call cancels the first.
        heartbeatJob?.cancel()
        heartbeatJob = null
        // The interval comes from the remote config in seconds and defaults to 300.
        val heartbeatSec = Constants.get("heartbeat_sec", 300)
        heartbeatJob = CoroutineScope(Dispatchers.Default).launch {
            try {
                while (true) {
                    // With the default 300 seconds, the delay is 300 * 1000L = 300000 ms, so one
                    // beat every five minutes.
                    delay(heartbeatSec * 1000L)
                    // Each beat is logged (as the return to the foreground logs one), except while
                    // registering or withdrawing.
                    if (!isRegistering) {
                        addLog(context, "heartbeat", sendImmediately = true)
                    }
                    // A null result skips the check, and the loop goes on to the next beat.
                    val heartbeatResult = AccessToken.isHeartbeatValid(context, Environment.useSandboxServer)
                    heartbeatResult?.also {
                        // Any result other than the shared success instance ends the loop after it
                        // starts fetching the error message.
                        if (it != Result.successResult) {
                            val language = Localization.getLanguageString(context)
                            // The message list is fetched first. Only on success is the message
                            // for this result looked up and shown on the main thread, with
                            // clearSession as the dialog's action.
                            InGameMessage.fetchMessage(context, language) { result, _, _ ->
                                if (result.isSuccessful) {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        InGameMessage.getMessage(heartbeatResult, language)?.also { message ->
                                            InGameMessage.showErrorDialog(context, message, ::clearSession)
                                        }
                                    }
                                }
                            }
                            // The job clears its own reference before returning. It does not wait
                            // for the message fetch or the dialog.
                            heartbeatJob = null
                            return@launch
                        }
                    }
                }
            } catch (e: CancellationException) {
                // The job was stopped on purpose.
            }
        }
    }
}
