/*
 * Turns a network result and response into a single Result for the callback. A failed result
 * passes through unchanged. On success the body is parsed as JSON, and its "code" decides the
 * outcome: 0 gives the shared success result, while any other code becomes a server error carrying
 * the body's "message".
 */
package com.fenvozo.view

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result

import org.json.JSONException
import org.json.JSONObject

internal class ViewResponseHandler(
    private val callback: ((Result) -> Unit)
): (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        var requestResult = result
        if (requestResult.isSuccessful) {
            try {
                val json = JSONObject(String(response!!.body))
                val code = json.getInt("code")
                requestResult = if (code == 0) {
                    Result.successResult
                } else {
                    val message = json.getString("message")
                    Result.makeServerErrorResult("com.fenvozo.view", code, message)
                }
            } catch (e: JSONException) {
                // A body that is not JSON, or that lacks "code" (or "message" on a nonzero code),
                // becomes a server error with code -1 and the exception text.
                requestResult = Result.makeServerErrorResult("com.fenvozo.view", -1, e.toString())
            }
        }

        this.callback.invoke(requestResult)
    }

}
