/*
 * Sends an email and password login to the gateway once a public key has been fetched. Invoked
 * with the key-fetch result and the key, it either forwards a failed result straight to the
 * listener or builds a JSON body with encrypted credentials and POSTs it to /auth/v4/login.
 * TokenResponseHandler parses the response and calls a local callback, which on success adds the
 * plain email and password to the returned map. Both paths post the listener call to the UI
 * thread.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.ui.email.Email
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.base.constants.Constants
import com.fenvozo.log.CommonLog
import org.json.JSONObject

internal class LoginRequester(private val emailParams: Email.LoginTask) :
    (Result, String) -> Unit {

    override fun invoke(result: Result, publicKey: String) {
        requestLogin(result, publicKey)
    }

    private fun requestLogin(result: Result, publicKey: String) {
        // A failed key step ends here. No request is sent, and the listener gets that same result
        // with an empty map.
        if (!result.isSuccessful) {
            val map: Map<String, String> = emptyMap()
            Logger.d("result($result) map($map)")
            ThreadHelper.runOnUiThread {
                emailParams.listener(result, map)
            }
            return
        }

        val gatewayUrl = Constants.get("gateway_url", "https://api.gateway.example")
        val marketGameId = Constants.get("market_game_id", "")
        val clientId = Constants.get("sdk_client_id", "")
        val clientSecret = Constants.get("sdk_client_secret", "")
        val languageString = Localization.getLanguageString(emailParams.context)
        // The Accept-Language header comes from the context's current localization, so server
        // messages follow the app language.
        val headers = ApiErrorMapper.headers(acceptLanguage = languageString, sdkVersion = "2.2.0")

        // Api 요청 body 생성
        val jsonBody = JSONObject().apply {
            putIgnoreException("game_version", Utils.getAppVersion(emailParams.context))
            putIgnoreException("grant_type", "password")
            putIgnoreException("client_id", clientId)
            putIgnoreException("client_secret", clientSecret)
            putIgnoreException("login_type", 1)
            putIgnoreException("market_game_id", marketGameId)
            // Email, password and device id are each encrypted with the same public key, and that
            // key is also sent as client_key.
            putIgnoreException("member_id", Utils.encrypt(publicKey, emailParams.email))
            putIgnoreException("password", Utils.encrypt(publicKey, emailParams.password))
            putIgnoreException("device_info", CommonLog.makeDeviceInfo(emailParams.context))
            putIgnoreException("regist_flag", 1)
            putIgnoreException("client_key", publicKey)
            putIgnoreException("client_did", Utils.encrypt(publicKey, Utils.getDeviceId(emailParams.context)))
        }

        // In the merge, the credentials come first, so a same-named key in secondMap wins. For
        // example, a server "user_id" replaces the email, because map plus keeps the right-hand
        // value.
        val loginResultCallback =
            { secondResult: Result, secondMap: Map<String, String> ->
                val mergedMap = if (secondResult.isSuccessful)
                    mapOf("user_id" to emailParams.email, "password" to emailParams.password) + secondMap
                else
                    secondMap

                Logger.d("result($secondResult) map(ignored)")
                ThreadHelper.runOnUiThread {
                    emailParams.listener(secondResult, mergedMap)
                }
            }

        val url = "$gatewayUrl/auth/v4/login"
        // The body is the JSON text encoded as UTF-8 bytes, sent with an application/json content
        // type.
        val request = Request(
            url,
            HttpMethod.POST,
            jsonBody.toString().toByteArray(Charsets.UTF_8),
            "application/json",
            headers
        )
        Network.performRequest(request, TokenResponseHandler(loginResultCallback))
    }
}
