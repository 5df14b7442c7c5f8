/*
 * Turns a raw network reply into an AccessToken result. A failed network Result is passed through
 * unchanged; otherwise the UTF-8 body is parsed as JSON and its integer code picks the outcome: 0
 * yields a token, any other value a server error carrying that code and message. Each branch ends
 * by calling callback, passing a token only when code is 0.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class AccessTokenCodeHandler(
    private val callback: (Result, AccessToken?) -> Unit
) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        var returnResult = result
        if (returnResult.isSuccessful) {
            try {
                val returnJson = JSONObject(String(response!!.body, Charsets.UTF_8))
                val code = returnJson.getInt("code")
                // message is read before code is checked, so a body with code 0 but no message
                // still ends as the -1 error below.
                val message = returnJson.getString("message")

                if (code == 0) {
                    val accessTokenJson = AuthJsonMapper.convertTokenResponse(AuthJsonMapper.INSTANCE, 
                        returnJson.getJSONObject("response_data"))
                    returnResult = Result.successResult
                    callback(returnResult, AccessToken(accessTokenJson))
                } else {
                    returnResult = Result.makeServerErrorResult("com.fenvozo.auth", code, message)
                    callback(returnResult, null)
                }
            } catch (e: JSONException) {
                returnResult = Result.makeServerErrorResult("com.fenvozo.auth", -1, e.toString())
                callback(returnResult, null)
            }
        } else {
            callback(returnResult, null)
        }
    }
}
