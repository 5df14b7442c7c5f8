/*
 * Adapts a raw network response callback into an access-token callback. When the transport result
 * succeeded, the UTF-8 body is parsed as JSON, and a return_code of 0 yields an AccessToken built
 * from AuthRequests.toTokenJson. Any other code, or any JSONException, becomes a server error
 * result, and the callback then receives null.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class AccessTokenResponseHandler(private val callback: (Result, AccessToken?) -> Unit) :
    (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        var errorResult = result
        if (result.isSuccessful) {
            try {
                val responseText = String(response!!.body, Charsets.UTF_8)
                val jsonObject = JSONObject(responseText)
                val returnCode = jsonObject.getInt("return_code")
                val returnMessage = jsonObject.getString("return_message")
                // Only a zero return_code counts as success; for example, return_code 500 with its
                // return_message is passed on as a server error carrying 500.
                if (returnCode == 0) {
                    val tokenJsonObject = AuthRequests.toTokenJson(jsonObject, false)
                    val accessToken = AccessToken(tokenJsonObject)
                    callback(com.fenvozo.base.result.Result.successResult, accessToken)
                    // Returning here keeps the trailing error callback from also firing, so the
                    // callback runs once per response.
                    return
                }

                errorResult =
                    com.fenvozo.base.result.Result.makeServerErrorResult("com.fenvozo.auth", returnCode, returnMessage)
            } catch (e: JSONException) {
                errorResult = com.fenvozo.base.result.Result.makeServerErrorResult("com.fenvozo.auth", -1, e.toString())
            }
        }

        callback(errorResult, null)
    }
}
