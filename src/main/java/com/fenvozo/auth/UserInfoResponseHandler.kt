/*
 * Checks a user-info reply and hands the caller a token JSON derived from it. A success reply is
 * converted whole by AuthRequests.toTokenJson with true as its second argument. On failure the
 * object is null, and the Result is the transport error, the server's code and message, or -1 for
 * JSON problems.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result

import org.json.JSONException
import org.json.JSONObject

internal class UserInfoResponseHandler(
    private val callback: (Result, JSONObject?) -> Unit
) : Function2<Result, Response?, Unit> {
    override fun invoke( result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback.invoke(result, null)
            return
        }

        try {
            val document = JSONObject(String(response!!.body))
            val returnCode = document.getInt("return_code")
            val returnMessage = document.getString("return_message")

            if (returnCode == 0) {
                // If toTokenJson throws a JSONException, the catch below reports it as code -1.
                val tokenJson = AuthRequests.toTokenJson(document, true)
                callback.invoke(Result.successResult, tokenJson)
            } else {
                callback.invoke(Result.makeServerErrorResult("com.fenvozo.auth", returnCode, returnMessage), null)
            }
        } catch (e : JSONException) {
            callback.invoke(Result.makeServerErrorResult("com.fenvozo.auth", -1, e.toString()), null)
        }
    }
}
