/*
 * Pulls a refresh token out of a reply and passes it to a callback, with null on any failure.
 * Unlike the sibling handlers, it reads return_message only when return_code is nonzero, so a
 * success reply without a message is accepted.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result

import org.json.JSONException
import org.json.JSONObject

internal class RefreshTokenResponseHandler(
    private val callback: (Result, String?) -> Unit
) : ((Result, Response?) -> Unit) {
    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback.invoke(result, null)
            return
        }

        try {
            val document = JSONObject(String(response!!.body))
            val returnCode = document.getInt("return_code")
            if (returnCode == 0) {
                var refreshToken = document.getString("refresh_token")
                callback.invoke(Result.successResult, refreshToken)
            } else {
                // A failure reply missing return_message is reported as a -1 parse error instead
                // of with its own code.
                val returnMessage = document.getString("return_message")
                val error = Result.makeServerErrorResult("com.fenvozo.auth", returnCode, returnMessage)
                callback.invoke(error, null)
            }
        } catch (e: JSONException) {
            val error = Result.makeServerErrorResult("com.fenvozo.auth", -1, e.toString())
            callback.invoke(error, null)
        }
    }
}
