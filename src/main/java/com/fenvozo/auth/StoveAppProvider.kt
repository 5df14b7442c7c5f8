/*
 * Signs a user in through a separately installed app reached by the mstove URL scheme. login first
 * returns any cached map. Otherwise it parks the caller's listener and a map-saving callback in
 * companion fields, and requestTempCode posts device and game details to the gateway and, on
 * success, opens AuthActivity with the returned temp code. The app's answer later arrives through
 * stoveAppResult, which turns the return code into a Result and, for code 0, exchanges the auth
 * code for a refresh token before ResultDispatcher releases the parked callbacks. Because those
 * fields are static, a second login before the first finishes replaces the first one's callbacks.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.Keep

import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils

import org.json.JSONObject

internal open class StoveAppProvider @Keep constructor() : Provider {
    @Keep
    companion object {
        /**
         * Shared by every instance; login sets both fields and ResultDispatcher clears them when
         * it dispatches a result.
         */
        private var loginListener: ((Result, Map<String, String>) -> Unit)? = null
        private var mapCallback: ((Map<String, String>) -> Unit)? = null

        @Keep
        const val StoveAppLoginRequestCode = 8001

        @JvmStatic
        @Keep
        fun isInstalled(context: Context): Boolean {
            // The authorization value is left empty because only whether Utils reports the intent
            // as startable matters here.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("mstove://slogin?authorization=")
            )
            return Utils.canStartActivity(context, intent)
        }

        // Hands the STOVE app login result to the pending map callback and login listener, once each.
        private object ResultDispatcher : (Result, Map<String, String>) -> Unit {
            override fun invoke(result: Result, map: Map<String, String>) {
                // Each field is nulled before its callback runs, so a repeated dispatch cannot
                // deliver twice. The map is stored on the calling thread, while the listener is
                // posted to the UI thread.
                mapCallback?.let {
                    mapCallback = null
                    it(map)
                }
                loginListener?.let {
                    loginListener = null
                    ThreadHelper.runOnUiThread { it(result, map) }
                }
            }
        }

        /**
         * Sends the device id, auth code, market game id and app version as JSON to the gateway's
         * valid_authcode endpoint. RefreshTokenResponseHandler then passes the listener a Result
         * and a token string that may be null.
         */
        private fun fetchAuthCode(context: Context, authCode: String, listener: (Result, String?) -> Unit) {
            // Falls back to the built-in gateway host and an empty market game id when no
            // constants are configured.
            val gatewayUrl = Constants.get("gateway_url", "https://apis.plastove.com")
            val marketGameId = Constants.get("market_game_id", "")
            val locale = Localization.getLanguageString(context)

            val headers = AuthRequests.buildHeaders(language = locale)

            val jsonObject = JSONObject()

            with(jsonObject) {
                putIgnoreException("device_id", Utils.getDeviceId(context))
                putIgnoreException("authcode", authCode)
                putIgnoreException("market_game_id", marketGameId)
                putIgnoreException("game_version", Utils.getAppVersion(context))
            }

            val body = jsonObject.toString().toByteArray()

            val request = Request("$gatewayUrl/auth/v3/valid_authcode", HttpMethod.POST, body, "application/json", headers)
            Network.performRequest(request, RefreshTokenResponseHandler { result, response -> listener(result, response) })
        }

        private fun stoveAppResultInternal(context: Context, intent: Intent?, listener: (Result, Map<String, String>) -> Unit) {
            // A null intent and a missing extra both yield -1, which is treated as a cancel.
            val resultCode: Int = intent?.getIntExtra("return_code", -1) ?: -1
            val result: Result
            if (resultCode == -1) {
                result = Result.canceledResult
            } else if (resultCode == 0) {
                val authCode = intent?.getStringExtra("authcode") ?: ""
                // This exchange finishes asynchronously, so the branch returns early and the
                // listener fires from the network callback instead of from the shared call at the
                // end.
                fetchAuthCode(context, authCode) { result2, refreshToken ->
                    val map = LinkedHashMap<String, String>()
                    // The map carries refresh_token only when the exchange succeeded; a null token
                    // becomes an empty string.
                    if (result2.isSuccessful) map["refresh_token"] = refreshToken ?: ""
                    listener(result2, map)
                }
                return
            } else if (resultCode == 1001) {
                result = Result.canceledResult
            } else {
                val message = intent?.getStringExtra("return_message") ?: ""
                // Any other code becomes a server error carrying the app's message. For example,
                // return_code 7 with return_message "x" gives a Result with code 7 and message
                // "x", plus an empty map.
                result = Result("com.fenvozo.server", resultCode, message)
            }
            listener(result, emptyMap())
        }

        fun stoveAppResult(context: Context, intent: Intent?) {
            stoveAppResultInternal(context, intent, ResultDispatcher)
        }
    }

    @get:Keep
    override val providerType: Int get() {
        return 100
    }

    @get:Keep
    override val providerCode: String get() {
        return "SA"
    }

    @Keep
    override var map: Map<String, String> = mapOf<String, String>()

    @Keep
    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        // A non-empty map from an earlier login is reused without contacting the gateway or the
        // app.
        if (map.isNotEmpty()) {
            listener(Result.successResult, map)
        } else {
            loginListener = listener
            // Captures this instance, so the map delivered later through ResultDispatcher is
            // cached here for the next login call.
            mapCallback = { this.map = it }
            requestTempCode(activity) { result, loginMap ->
                listener(result, loginMap)
            }
        }
    }

    fun requestTempCode(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        val context = activity.applicationContext
        // Without the app, the flow stops at once with a cancel result and no request is sent.
        if (!StoveAppProvider.isInstalled(context)) {
            listener(Result.canceledResult, emptyMap())
            return
        }

        val gatewayUrl = Constants.get("gateway_url", "https://apis.plastove.com")
        val marketGameId = Constants.get("market_game_id", "")
        val locale = Localization.getLanguageString(context)

        val headers = AuthRequests.buildHeaders(language = locale)

        val jsonObject = JSONObject()

        with(jsonObject) {
            putIgnoreException("device_id", Utils.getDeviceId(context))
            putIgnoreException("market_game_id", marketGameId)
            putIgnoreException("game_version", Utils.getAppVersion(context))
            // Unlike the auth-code exchange, this request also carries key_hash and omits an auth
            // code.
            putIgnoreException("key_hash", Constants.get("key_hash", ""))
        }

        val body = jsonObject.toString().toByteArray()

        val tempCodeListener = StringResultForwarder { result, tempCode ->
            if (result.isSuccessful) {
                // On success the listener is not called here; the outcome comes back later through
                // stoveAppResult.
                val intent = Intent(context, AuthActivity::class.java)
                intent.putExtra("tempcode", tempCode)
                activity.startActivity(intent)
            } else {
                listener(result, emptyMap())
            }
        }

        val request = Request("$gatewayUrl/auth/v4/tempcode", HttpMethod.POST, body, "application/json", headers)
        Network.performRequest(request, TempCodeResponseHandler(tempCodeListener))
    }
}
