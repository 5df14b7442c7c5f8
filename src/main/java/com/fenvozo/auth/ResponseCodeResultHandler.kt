/*
 * Reduces a reply to a single Result using the response_code and response_message fields, rather
 * than the return_code pair read by ReturnCodeResultHandler. Transport failures pass through
 * unchanged, and malformed JSON becomes code -1.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result

import org.json.JSONException
import org.json.JSONObject

internal class ResponseCodeResultHandler(private val callback: (Result) -> Unit) : Function2<Result, Response?, Unit> {
    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback.invoke(result)
            return
        }

        try {
            val document = JSONObject(String(response!!.body))
            val responseCode = document.getInt("response_code")
            // The message is read before the code is checked, so a success reply lacking it still
            // fails as a parse error.
            val responseMessage = document.getString("response_message")
            if (responseCode != 0) {
				callback.invoke(Result.makeServerErrorResult("com.fenvozo.auth", responseCode, responseMessage))
            } else {
                callback.invoke(Result.successResult)
            }
        } catch (e : JSONException) {
            callback.invoke(Result.makeServerErrorResult("com.fenvozo.auth", -1, e.toString()))
        }
    }
}
