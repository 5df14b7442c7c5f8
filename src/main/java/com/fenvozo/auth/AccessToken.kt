/*
 * Holds an authentication session (access token, refresh token, lifetime and the signed-in User),
 * built from a JSON response or restored from AuthStorage. applyJson is the single place the
 * fields are filled: it stamps an issue time into the JSON so isValid still works after a restart,
 * and it splits the user object out. bindListeners then wires User and GameProfile callbacks back
 * into applyJson and completionCallback. The companion object builds refresh and unregister
 * requests, saves and restores the token, user and game profile under separate keys, and keeps a
 * short login-history list in storage.
 */
package com.fenvozo.auth

import android.content.Context
import androidx.annotation.Keep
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
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AccessToken() {

    /**
     * Invoked after user JSON is reapplied or after user or game-profile properties change; while
     * null, those changes reach nobody.
     */
    var completionCallback: (() -> Unit)? = null

    /**
     * Assigned only through applyJson, so saveToStorage on an instance from the no-argument
     * constructor that never got JSON throws UninitializedPropertyAccessException.
     */
    private lateinit var jsonObject: JSONObject

    /**
     * Computed on every read, so it follows token after a re-apply; token "abc" yields
     * ("Authorization", "bearer abc").
     */
    @get:Keep val tokenHeader get() = "Authorization" to "bearer $token"

    @get:Keep var token = ""
        private set
    var refreshToken = ""
    var expiresIn: Long = 0L
    /** When the token was issued (ms), kept in the stored record so isValid survives a restart. */
    private var issuedAt = 0L
    @get:Keep var user: User = User()
        private set

    /**
     * Callbacks attach to the current user and gameProfile objects only, so this must run again
     * whenever either is replaced, as applyJson and getAccessTokenFromStorage do.
     */
    fun bindListeners() {
        with(user) {
            jsonCallback = { json ->
                updateKeepingProfile(this@AccessToken, json)
                completionCallback?.invoke()
                Unit
            }
            onPropertiesChanged = {
                completionCallback?.invoke()
                Unit
            }
            // With no game profile at bind time, nothing is attached, and a profile assigned later
            // stays unbound until this runs again.
            gameProfile?.let { gp ->
                gp.propertiesChangedListener = { context ->
                    gp.saveAtStorage(context)
                    completionCallback?.invoke()
                    Unit
                }
            }
        }
    }

    constructor(json: JSONObject) : this() {
        jsonObject = json
        applyJson(json)
    }

    fun saveToStorage(context: Context) {
        // The token record no longer contains "user" (applyJson removes it) but does carry
        // issued_at; getAccessTokenFromStorage reads the two keys back separately.
        AuthStorage.putString(context, "accessToken", jsonObject.toString())
        AuthStorage.putString(context, "user", user.toJSONObject().toString())
    }

    fun applyJson(json: JSONObject) {
        jsonObject = json

        token = json.getString("token")
        refreshToken = json.getString("refresh_token")
        expiresIn = json.getLong("expires_in")
        // The first application stamps the current time; a stored record already has issued_at, so
        // restoring keeps the original clock instead of restarting the lifetime.
        issuedAt = json.optLong("issued_at", System.currentTimeMillis())
        json.put("issued_at", issuedAt)

        // Without a "user" key, the existing user and its listeners are left as they were.
        if (json.has("user")) {
            user = json.getJSONObject("user").let {
                // Removed so the persisted token record does not duplicate the user, which is
                // stored under its own key.
                json.remove("user")
                User(it)
            }

            user.accessToken = token
            user.refreshToken = refreshToken

            bindListeners()
        }
    }

    /**
     * expiresIn is treated as seconds and issuedAt as milliseconds: issuedAt 1,000,000 with
     * expiresIn 3600 stays valid until 4,600,000 ms.
     */
    fun isValid() = System.currentTimeMillis() < issuedAt + expiresIn * 1000

    /**
     * Compares token, user, refreshToken and expiresIn only; issuedAt and callbacks are ignored,
     * and hashCode combines the same four fields.
     */
    @Keep
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AccessToken

        if (token != other.token) return false
        if (user != other.user) return false
        if (refreshToken != other.refreshToken) return false
        if (expiresIn != other.expiresIn) return false

        return true
    }

    @Keep
    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + user.hashCode()
        result = 31 * result + refreshToken.hashCode()
        result = 31 * result + expiresIn.hashCode()
        return result
    }

    @Keep
    fun refresh(context: Context, listener: ((Result) -> Unit)) {
        Logger.d("context($context) listener($listener)")
        // The inner lambda logs the outcome as a login event, then posts the caller's listener to
        // the UI thread.
        val gatewayRequestListener = TokenRefreshRetry(this@AccessToken, { result ->
            logRefreshResult(this@AccessToken, context, result)
            Logger.d("result($result)")
            ThreadHelper.runOnUiThread { listener(result) }
        }, context)

        val url = Constants.get("mega_gateway_url", "https://mega-gateway.example")
        val tokenRefreshRequest =
                RefreshRequest(
                        this@AccessToken,
                        JSONObject().apply {
                            putIgnoreException("client_id", Constants.get("client_id", ""))
                            putIgnoreException("device_id", Utils.getDeviceId(context))
                            putIgnoreException("refresh_token", refreshToken)
                            // gds info is optional; a malformed value is skipped
                            try {
                                val gdsInfo = JSONObject(Constants.get("gds", "{}"))
                                putIgnoreException("gds_info", gdsInfo)
                            } catch (e: JSONException) {
                            }
                        },
                        url,
                        gatewayRequestListener
                )

        // The request is handed over here rather than sent directly, so refresh returns at once
        // and the listener fires later.
        CommonLog.makeDeviceInfoAsync(context, tokenRefreshRequest)
    }

    @Keep
    fun toJSONObject(): JSONObject? {
        val json = JSONObject()

        with(json) {
            putIgnoreException("token", token)
            putIgnoreException("refresh_token", refreshToken)
            putIgnoreException("expires_in", expiresIn)
            putIgnoreException("user", user.toJSONObject())
        }

        return json
    }

    override fun toString(): String {
        return "AccessToken(token='$token', refreshToken='$refreshToken', expiresIn=$expiresIn, user=$user)"
    }

    @Keep
    companion object {
        @JvmStatic
        fun updateKeepingProfile(accessToken: AccessToken, json: JSONObject) {
            // keep old game profile content.
            val gameProfile = accessToken.user.gameProfile
            // applyJson may swap in a new User built from the JSON; the earlier game profile is
            // reassigned afterwards so its content survives.
            accessToken.applyJson(json)
            accessToken.user.gameProfile = gameProfile
        }

        @JvmStatic
        fun requestTokenRefresh(accessToken: AccessToken, context: Context, callback: (Result) -> Unit) {
            // A second refresh path against a different gateway. The body carries grant_type
            // refresh_token and client credentials from Constants, and sending is left to
            // DeviceInfoCallback2.
            val url = Constants.get("gateway_url", "https://gateway.example")

            val language = Localization.getLanguageString(context)
            val headers = AuthRequests.buildHeaders(language = language, sdkVersion = "2.2.0")

            val bodyJson = JSONObject().apply {
                putIgnoreException("refresh_token", accessToken.refreshToken)
                putIgnoreException("grant_type", "refresh_token")
                putIgnoreException("game_version", Utils.getAppVersion(context))
                putIgnoreException("market_game_id", Constants.get("market_game_id", ""))
                putIgnoreException("client_id", Constants.get("sdk_client_id", ""))
                putIgnoreException("client_secret", Constants.get("sdk_client_secret", ""))
            }

            CommonLog.makeDeviceInfoAsync(context, DeviceInfoCallback2(accessToken, bodyJson, url, headers, callback))
        }

        @Keep
        @JvmStatic
        fun deleteLoginHistories(context: Context, list: List<LoginHistory>) {
            // 1. get current histories
            val currentHistories = getLoginHistories(context)
            // 2. keep histories not in the given list
            val array = JSONArray()
            // Matching relies on LoginHistory equality; surviving entries keep their stored order,
            // and an empty stored list is written back as "[]".
            currentHistories.forEach {
                if (!list.contains(it)) {
                    array.put(it.toJSONObject())
                }
            }
            // 3. save back
            AuthStorage.putString(context, "history", array.toString())
        }

        @Keep
        @JvmStatic
        fun getLoginHistories(context: Context): List<LoginHistory> {
            // A missing key or malformed JSON gives an empty list; entries that LoginHistory.from
            // rejects are dropped without failing the rest.
            val string = AuthStorage.getString(context, "history", null) ?: return emptyList()

            return try {
                val historyList = mutableListOf<LoginHistory>()

                with(JSONArray(string)) {
                    for (i in 0 until length()) {
                        val entity = getJSONObject(i).toString()
                        LoginHistory.from(entity)?.let { historyList.add(it) }
                    }
                }

                historyList
            } catch (t: JSONException) {
                emptyList()
            }
        }

        fun addLoginHistory(context: Context, loginHistory: LoginHistory) {
            // The length check runs after appending, so up to three entries are stored: new plus
            // two distinct older ones reaches length 3 > 2 and stops.
            val maxCount = 2

            val loginHistories = getLoginHistories(context)

            // the new entry goes first, older ones follow until the list grows past maxCount
            val array = JSONArray().apply {
                put(loginHistory.toJSONObject())
            }

            for (history in loginHistories) {
                // An older copy of the new entry is skipped, so re-adding an entry moves it to the
                // front instead of duplicating it.
                if (loginHistory != history) {
                    array.put(history.toJSONObject())
                }

                if (array.length() > maxCount) break
            }

            AuthStorage.putString(context, "history", array.toString())
        }

        fun getFromStorage(context: Context, sandbox: Boolean) = getAccessTokenFromStorage(context)

        /** Whether the stored session still holds: null without one, else success or unauthorized. */
        fun isHeartbeatValid(context: Context, sandbox: Boolean): Result? = getFromStorage(context, sandbox)?.let {
            // No stored token gives null; otherwise expiry alone decides between success and
            // unauthorized, and no request is made.
            if (it.isValid()) Result.successResult else Auth.unauthorizedErrorResult
        }

        /** Withdraws the member of the token. */
        fun delete(context: Context, token: String, listener: (Result) -> Unit) {
            // Sends an empty JSON body; the caller's token goes only in the headers, and
            // SimpleResultHandler delivers the outcome to listener.
            val url = Constants.get("gateway_url", "https://apis.gateway.example") + "/member/v2/unregister"
            val headers = AuthRequests.buildHeaders(token, Localization.getLanguageString(context))
            Network.performRequest(Request(url, HttpMethod.POST, "{}".toByteArray(), "application/json", headers), SimpleResultHandler(listener))
        }

        @JvmStatic
        fun getAccessTokenFromStorage(context: Context): AccessToken? {
            var accessToken: AccessToken? = null // eventually returns this object
            // Both a stored token and a stored user are required; a missing user or unparsable
            // token JSON returns null.
            AuthStorage.getString(context, "accessToken", null)?.let { tokenString ->
                try {
                    val user = User.getUserFromStorage(context)
                    if (user != null) {
                        // The stored record has no "user" key, so the constructor binds nothing;
                        // user and profile are set below before bindListeners, so the profile
                        // listener attaches.
                        val restored = AccessToken(JSONObject(tokenString))
                        restored.user = user
                        restored.user.accessToken = restored.token
                        restored.user.refreshToken = restored.refreshToken
                        restored.user.gameProfile = GameProfile.getGameProfileFromStorage(context)
                        restored.bindListeners()
                        accessToken = restored
                    }
                } catch (e: JSONException) {
                }
            }
            return accessToken
        }

        /**
         * Clears token, user and game profile; login history is kept.
         */
        internal fun deleteFromStorage(context: Context) {
            AuthStorage.remove(context, "accessToken")
            User.deleteFromStorage(context)
            GameProfile.deleteFromStorage(context)
        }

        private fun logRefreshResult(accessToken: AccessToken, context: Context, result: Result) {
            // Tagged with login_type "refresh" and an empty provider, sent as a non-custom "login"
            // event.
            val extra = JSONObject().apply {
                putIgnoreException("result", result.toJSONObject())
                putIgnoreException("provider", "")
                putIgnoreException("login_type", "refresh")
            }
            Log.add(
                    context,
                    LogEvent("login", parameters = extra, isCustomAction = false),
                    LogFlushCallback(context)
            )
        }
    }
}
