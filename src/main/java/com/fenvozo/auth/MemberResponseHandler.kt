/*
 * Does the same job for member responses but reads the code and message keys instead. On code 0 it
 * passes the response_data object through AuthJsonMapper.convertTokenResponse and hands the
 * converted value, typed Any?, to the callback; otherwise the callback gets an error result and
 * null.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class MemberResponseHandler(private val callback: (Result, Any?) -> Unit) :
    (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        var errorResult = result
        if (result.isSuccessful) {
            try {
                val responseText = String(response!!.body, Charsets.UTF_8)
                val jsonObject = JSONObject(responseText)
                val returnCode = jsonObject.getInt("code")
                val returnMessage = jsonObject.getString("message")
                if (returnCode == 0) {
                    val responseData = jsonObject.getJSONObject("response_data")
                    val tokenJson = AuthJsonMapper.convertTokenResponse(AuthJsonMapper.INSTANCE, responseData)
                    callback(com.fenvozo.base.result.Result.successResult, tokenJson)
                    // Returning here stops the error callback below from running a second time.
                    return
                }

                errorResult =
                    com.fenvozo.base.result.Result.makeServerErrorResult("com.fenvozo.auth", returnCode, returnMessage)
            } catch (e: JSONException) {
                // A malformed body or a missing code, message or response_data key lands here as
                // code -1, with the exception text as the message.
                errorResult = com.fenvozo.base.result.Result.makeServerErrorResult("com.fenvozo.auth", -1, e.toString())
            }
        }

        callback(errorResult, null)
    }
}
