/*
 * Sends a wakeup POST for one member when invoked and reduces the reply to a Result. As a () ->
 * Unit, the request can be stored and run later, and each invoke reads the gateway URL, market
 * game id and language at that moment, so changes between runs take effect. The outcome follows
 * the same rules as SimpleResultHandler and goes to a ResultCallbackForwarder built from this
 * request.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class WakeUpRequest(
    private val context: Context,
    private val accessToken: String,
    private val memberNumber: Long,
    @JvmField val callback: (Result) -> Unit
) : () -> Unit {

    override fun invoke() {
        val serverUrl = Constants.get("gateway_url", "https://apis.auth-gateway.example")
        val language = Localization.getLanguageString(context)
        // No SDK version header is sent, only authorization and Accept-Language, and
        // Accept-Language only when the language lookup returns non-null.
        val headers = AuthRequests.instance.buildHeaders(
            accessToken = accessToken,
            language = language
        )
        val data = JSONObject().apply {
            putIgnoreException("member_no", memberNumber)
            putIgnoreException("market_game_id", Constants.get("market_game_id", ""))
        }
        val resultHandler = ResultCallbackForwarder(this)

        val url = "%s/auth/v2/wakeup".format(serverUrl)
        Network.performRequest(Request(
            url = url,
            method = HttpMethod.POST,
            body = data.toString().toByteArray(),
            contentType = "application/json",
            headers = headers
        )) { result, response ->
            resultHandler(if (result.isSuccessful) {
                try {
                    val json = JSONObject(response!!.body.toString(Charsets.UTF_8))
                    val errorCode = json.getInt("return_code")
                    // return_message is read before the code check, so a code-0 body without it
                    // becomes the -1 result.
                    val errorMessage = json.getString("return_message")
                    if (errorCode == 0) {
                        Result.successResult
                    } else {
                        Result.makeServerErrorResult(
                            "com.fenvozo.auth",
                            errorCode,
                            errorMessage
                        )
                    }
                } catch (e: JSONException) {
                    Result.makeServerErrorResult(
                        "com.fenvozo.auth",
                        -1,
                        e.toString()
                    )
                }
            } else {
                result
            })
        }
    }
}
