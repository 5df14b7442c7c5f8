/*
 * Provides email-account operations as static entry points: login, registration, email
 * verification, password check, password reset, password recovery and certified-email lookup. Each
 * one logs the call without credentials and moves its work onto the default thread through
 * ThreadHelper. There it builds headers from the language and, for most calls, the current access
 * token, then sends JSON to a path under the configured gateway_url. The response passes through a
 * pair of nested handlers that end at the caller's listener. Login and registration first go
 * through initialize, which gets a public key from the init endpoint unless cachedInitValue is
 * already non-empty.
 */
package com.fenvozo.auth.ui.email

import android.content.Context
import androidx.annotation.Keep
import com.fenvozo.auth.Auth
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.ApiErrorMapper
import com.fenvozo.auth.ui.ConfirmPasswordResultHandler
import com.fenvozo.auth.ui.EmailCertificationHandler
import com.fenvozo.auth.ui.EmailRegistrationRequester
import com.fenvozo.auth.ui.EmailRequestResultHandler
import com.fenvozo.auth.ui.EmailResetCallback
import com.fenvozo.auth.ui.EmailResultCallbackHandler
import com.fenvozo.auth.ui.EmailStatusResultHandler
import com.fenvozo.auth.ui.EmailVerifyResultHandler
import com.fenvozo.auth.ui.FindPasswordResultHandler
import com.fenvozo.auth.ui.LoginRequester
import com.fenvozo.auth.ui.PublicKeyHandler
import com.fenvozo.auth.ui.PublicKeyResponseHandler
import com.fenvozo.auth.ui.SimpleResponseHandler
import com.fenvozo.auth.ui.VerifiedResultHandler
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
import org.json.JSONObject

object Email {
    @Keep
    const val Domain: String = "com.fenvozo.auth.email"

    /**
     * These server error codes are public so callers can match them against a Result; nothing in
     * this object reads them.
     */
    @Keep
    const val UnRegisteredEmailServerError: Int = 10102
    @Keep
    const val AlreadyRegisteredEmailServerError: Int = 10124
    @Keep
    const val AlreadyVerifiedEmailServerError: Int = 10140
    @Keep
    const val WrongPasswordServerError: Int = 10101
    @Keep
    const val InvalidPasswordRulesServerError: Int = 10168
    @Keep
    const val DoLogin: Int = 30101

    // Once known, handed straight to init listeners without a new request
    @JvmField
    internal var cachedInitValue: String = ""

    /**
     * Carries the login inputs onto the background thread. Running it first obtains the public key
     * through initialize, then hands the whole task to LoginRequester, which receives the email,
     * password and listener through it.
     */
    internal class LoginTask(
        val context: Context,
        val listener: (Result, Map<String, String>) -> Unit,
        val email: String,
        val password: String
    ) : Function0<Unit> {
        override fun invoke() {
            initialize(context, LoginRequester(this))
        }
    }

    /**
     * Works like LoginTask, but also carries the accepted terms-of-service list, and hands itself
     * to EmailRegistrationRequester once the key is available.
     */
    internal class RegisterTask(
        val context: Context,
        val listener: (Result, Map<String, String>) -> Unit,
        val email: String,
        val password: String,
        val terms: List<TermsOfServiceData>
    ) : Function0<Unit> {
        override fun invoke() {
            initialize(context, EmailRegistrationRequester(this))
        }
    }

    @Keep
    @JvmStatic
    fun login(
        context: Context,
        email: String,
        password: String,
        listener: (Result, Map<String, String>) -> Unit
    ) {
        // Email and password are kept out of this debug line so credentials do not reach the log.
        Logger.d("context($context) email(ignored) password(ignored) listener($listener)")

        // The whole chain, including the init request, runs on the default thread instead of the
        // caller's thread.
        ThreadHelper.runOnDefaultThread(LoginTask(context, listener, email, password))
    }

    @Keep
    @JvmStatic
    fun register(
        context: Context,
        email: String,
        password: String,
        list: List<TermsOfServiceData>,
        listener: (Result, Map<String, String>) -> Unit
    ) {
        Logger.d("context($context) email(ignored) password(ignored) list($list) listener($listener)")

        ThreadHelper.runOnDefaultThread(
            RegisterTask(context, listener, email, password, list)
        )
    }

    @Keep
    @JvmStatic
    fun verify(
        context: Context,
        email: String,
        listener: (Result) -> Unit
    ) {
        Logger.d("context($context) email(ignored) listener($listener)")

        // A local class captures context, email and listener. Because Auth.accessToken is read
        // inside invoke, the token used is the one current when the task runs, not when verify was
        // called.
        class VerifyEmailRequest : Function0<Unit> {
            override fun invoke() {
                val httpsUrl = Constants.get("gateway_url", "https://apis.plastove.com")
                val accessToken = Auth.accessToken
                // With no access token, the member number falls back to 0 and the token to an
                // empty string, so the request is still sent, with 0 in the URL path.
                val memberNumber = accessToken?.user?.memberNumber ?: 0L
                val accessTokenString = accessToken?.token ?: ""
                val language = Localization.getLanguageString(context)
                val headers = ApiErrorMapper.headers(accessToken = accessTokenString, acceptLanguage = language)

                val params = JSONObject().also {
                    it.putIgnoreException("email", email)
                }

                // EmailResultCallbackHandler wraps EmailVerifyResultHandler, which holds the
                // caller's one-argument listener.
                Network.performRequest(
                    request = Request(
                        url = "$httpsUrl/auth/v2/member/$memberNumber/email",
                        method = HttpMethod.POST,
                        body = params.toString().toByteArray(Charsets.UTF_8),
                        contentType = "application/json",
                        headers = headers
                    ),
                    listener = EmailResultCallbackHandler(EmailVerifyResultHandler(context, listener))
                )
            }
        }
        ThreadHelper.runOnDefaultThread(VerifyEmailRequest())
    }

    @Keep
    @JvmStatic
    fun confirmPassword(
        context: Context,
        password: String,
        listener: (Result) -> Unit
    ) {
        Logger.d("context($context) password(ignored) listener($listener)")

        class ConfirmPasswordRequest : Function0<Unit> {
            override fun invoke() {
                val accessToken = Auth.accessToken
                val httpsUrl = Constants.get("gateway_url", "https://apis.plastove.com")
                val language = Localization.getLanguageString(context)
                val accessTokenString = accessToken?.token ?: ""
                val headers = ApiErrorMapper.headers(accessToken = accessTokenString, acceptLanguage = language)

                // market_game_id falls back to an empty string when it is not set in Constants,
                // and member_no falls back to 0 when no token is held.
                val params = JSONObject().also {
                    it.putIgnoreException("accountType", 1)
                    it.putIgnoreException("market_game_id", Constants.get("market_game_id", ""))
                    it.putIgnoreException("member_no", accessToken?.user?.memberNumber ?: 0L)
                    it.putIgnoreException("password", password)
                }

                Network.performRequest(
                    request = Request(
                        url = "$httpsUrl/member/v2/check_password",
                        method = HttpMethod.POST,
                        body = params.toString().toByteArray(Charsets.UTF_8),
                        contentType = "application/json",
                        headers = headers
                    ),
                    listener = SimpleResponseHandler(ConfirmPasswordResultHandler(context, listener))
                )
            }
        }

        ThreadHelper.runOnDefaultThread(
            ConfirmPasswordRequest()
        )
    }

    @Keep
    @JvmStatic
    fun resetPassword(
        context: Context,
        password: String,
        logoutType: String?,
        listener: (Result) -> Unit
    ) {
        Logger.d("context($context) password(ignored) logoutType($logoutType) listener($listener)")

        class ResetPasswordRequest : Function0<Unit> {
            override fun invoke() {
                val accessToken = Auth.accessToken
                val httpsUrl = Constants.get("gateway_url", "https://apis.plastove.com")
                val language = Localization.getLanguageString(context)
                val accessTokenString = accessToken?.token ?: ""
                val headers = ApiErrorMapper.headers(accessToken = accessTokenString, acceptLanguage = language)

                val params = JSONObject().also {
                    it.putIgnoreException("accountType", 1)
                    it.putIgnoreException("logoutType", logoutType)
                    it.putIgnoreException("member_no", accessToken?.user?.memberNumber ?: 0L)
                    it.putIgnoreException("password", password)
                }

                // This is the only call here that uses PUT. The response goes through
                // EmailStatusResultHandler, which wraps EmailResetCallback and the caller's
                // listener.
                Network.performRequest(
                    request = Request(
                        url = "$httpsUrl/member/v2/password",
                        method = HttpMethod.PUT,
                        body = params.toString().toByteArray(Charsets.UTF_8),
                        contentType = "application/json",
                        headers = headers
                    ),
                    listener = EmailStatusResultHandler(EmailResetCallback(context, listener))
                )
            }
        }

        ThreadHelper.runOnDefaultThread(
            ResetPasswordRequest()
        )
    }

    @Keep
    @JvmStatic
    fun findPassword(
        context: Context,
        email: String,
        listener: (Result) -> Unit
    ) {
        Logger.d("context($context) email(ignored) listener($listener)")

        class FindPasswordRequest : Function0<Unit> {
            override fun invoke() {
                val httpsUrl = Constants.get("gateway_url", "https://apis.plastove.com")
                val language = Localization.getLanguageString(context)
                val headers = ApiErrorMapper.headers(acceptLanguage = language, sdkVersion = "2.2.0")
                val params = JSONObject().also {
                    it.putIgnoreException("email", email)
                    // The language is sent twice: once in the Accept-Language header and once in
                    // the body.
                    it.putIgnoreException("language", language)
                }

                Network.performRequest(
                    request = Request(
                        url = "$httpsUrl/auth/v2/member/password",
                        method = HttpMethod.POST,
                        body = params.toString().toByteArray(Charsets.UTF_8),
                        contentType = "application/json",
                        headers = headers
                    ),
                    listener = EmailRequestResultHandler(FindPasswordResultHandler(context, listener))
                )
            }
        }

        ThreadHelper.runOnDefaultThread(
            FindPasswordRequest()
        )
    }

    @Keep
    @JvmStatic
    fun fetchVerified(
        context: Context,
        listener: (Result, certified: Boolean, email: String) -> Unit
    ) {
        Logger.d("context($context) listener($listener)")

        class FetchVerifiedRequest : Function0<Unit> {
            override fun invoke() {
                val httpsUrl = Constants.get("gateway_url", "https://apis.plastove.com")
                val accessToken = Auth.accessToken
                // If no one is signed in, the member number falls back to 0 and that value goes
                // into the path.
                val memberNumber = accessToken?.user?.memberNumber ?: 0L
                val accessTokenString = accessToken?.token ?: ""
                val language = Localization.getLanguageString(context)
                val headers = ApiErrorMapper.headers(accessToken = accessTokenString, acceptLanguage = language)

                Network.performRequest(
                    request = Request(
                        url = "$httpsUrl/auth/v3/certified_email/member_no/$memberNumber",
                        method = HttpMethod.GET,
                        headers = headers
                    ),

                    listener = EmailCertificationHandler(
                        VerifiedResultHandler(listener)
                    )
                )
            }
        }

        ThreadHelper.runOnDefaultThread(
            FetchVerifiedRequest()
        )
    }

    @JvmStatic
    @JvmName("logResult")
    internal fun logResult(context: Context, event: String, result: Result) {
        val jsonObject = JSONObject()

        jsonObject.putIgnoreException("result", result.toJSONObject())

        Log.add(
            context = context,
            event = LogEvent(
                name = event,
                parameters = jsonObject,
                isCustomAction = false
            )
        )
    }

    /**
     * Supplies the public key that login and registration wait on before their own requests;
     * listener receives a Result and the key.
     */
    private fun initialize(context: Context, listener: (Result, publicKey: String) -> Unit) {
        // A cached key returns a success Result at once, without any network call. This method
        // does not write cachedInitValue itself.
        if (cachedInitValue.isNotEmpty()) {
            listener(Result.successResult, cachedInitValue)
            return
        }

        val httpsUrl = Constants.get("gateway_url", "https://apis.plastove.com")
        val marketGameId = Constants.get("market_game_id", "")
        val language = Localization.getLanguageString(context = context)
        // Like findPassword, this request sends no access token, only the language and SDK version
        // headers.
        val headers = ApiErrorMapper.headers(acceptLanguage = language, sdkVersion = "2.2.0")

        // PublicKeyResponseHandler wraps PublicKeyHandler, which in turn wraps listener, so the
        // HTTP response reaches the caller only through both layers.
        val publicKeyHandler = PublicKeyHandler(listener)

        val httpHandler = PublicKeyResponseHandler(
            publicKeyHandler
        )

        val params = JSONObject()

        // The body describes the app and the device: the app version, the market game id (empty if
        // unset) and device info from CommonLog, with regist_flag set to 1.
        params.putIgnoreException("game_version", Utils.getAppVersion(context = context))
        params.putIgnoreException("market_game_id", marketGameId)
        params.putIgnoreException("device_info", CommonLog.makeDeviceInfo(context))
        params.putIgnoreException("regist_flag", 1)

        Network.performRequest(
            request = Request(
                url = "$httpsUrl/auth/v4/init",
                method = HttpMethod.POST,
                body = params.toString().toByteArray(Charsets.UTF_8),
                contentType = "application/json",
                headers = headers
            ),
            listener = httpHandler
        )
    }
}
