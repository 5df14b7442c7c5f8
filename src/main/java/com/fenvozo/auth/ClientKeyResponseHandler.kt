/*
 * Reads a client key from a network reply and hands it to a callback with a Result. Transport
 * failures pass through, server errors carry return_code and return_message, and JSON problems
 * become code -1. On every failure the key is an empty string, so callers must check the Result,
 * not the key.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result

import org.json.JSONException
import org.json.JSONObject

internal class ClientKeyResponseHandler(private val callback: (Result, String) -> Unit) : Function2<Result, Response?, Unit> {
    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback.invoke(result, "")
            return
        }

        try {
            val document = JSONObject(String(response!!.body))
            val responseCode = document.getInt("return_code")
            // return_message is required even on success; a reply without it fails as a parse
            // error before the code is checked.
            val responseMessage = document.getString("return_message")

            if (responseCode == 0) {
                val clientKey = document.getString("client_key")
                callback.invoke(Result.successResult, clientKey)
            } else {
                callback.invoke(
                    Result.makeServerErrorResult(
                        "com.fenvozo.auth",
                        responseCode,
                        responseMessage
                    ), ""
                )
            }
        } catch (e: JSONException) {
            callback.invoke(Result.makeServerErrorResult("com.fenvozo.auth", -1, e.toString()), "")
        }
    }
}
