/*
 * Extracts an optional player id from a link-status reply. Success needs return_code 0. The id is
 * null on any failure, and also when the server succeeded but sent no player_id, so a null id
 * alone does not mean an error.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result

import org.json.JSONException
import org.json.JSONObject

class LinkStatusResponseAdapter(private val callback: (Result, String?) -> Unit) : Function2<Result, Response?, Unit> {

    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback.invoke(result, null)
            return
        }

        try {
            val document = JSONObject(String(response!!.body))
            val responseCode = document.getInt("return_code")
            val responseMessage = document.getString("return_message")

            if (responseCode == 0) {
                // has() makes a missing player_id yield null instead of throwing a JSONException.
                val playerId = if (document.has("player_id")) document.getString("player_id") else null
                callback.invoke(Result.successResult, playerId)
            } else {
                callback.invoke(Result.makeServerErrorResult("com.fenvozo.auth", responseCode, responseMessage), null)
            }
        } catch (e: JSONException) {
            callback.invoke(Result.makeServerErrorResult("com.fenvozo.auth", -1, e.toString()), null)
        }
    }
}
