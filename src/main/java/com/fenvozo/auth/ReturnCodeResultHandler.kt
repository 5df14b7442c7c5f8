/*
 * Reduces a reply to a single Result from its return_code: 0 gives success, and any other value
 * gives a server error carrying the code and return_message. A failed transport result is passed
 * on as is, and any missing field or bad JSON yields code -1 with the exception text.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result

import org.json.JSONException
import org.json.JSONObject

internal class ReturnCodeResultHandler (private val callback: (Result) -> Unit) : ((Result, Response?) -> Unit) {
    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback.invoke(result)
            return
        }

        try {
            val document = JSONObject(String(response!!.body))
            val returnCode = document.getInt("return_code")
            val returnMessage = document.getString("return_message")
            if (returnCode == 0) {
                callback.invoke(Result.successResult)
            } else {
                callback.invoke(Result.makeServerErrorResult("com.fenvozo.auth", returnCode, returnMessage))
            }
        } catch (e : JSONException) {
            callback.invoke(Result.makeServerErrorResult("com.fenvozo.auth", -1, e.toString()))
        }
    }
}
