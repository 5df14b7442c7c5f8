/*
 * Builds a small token JSON from a token response, renaming access_token to token and keeping
 * refresh_token and expires_in. Unlike toTokenJson, it adds no user object and stores expires_in
 * as a number. The listener is called once per response, with null data on any error.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class TokenResponseHandler(
    private val listener: (Result, JSONObject?) -> Unit
) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(response!!.body.toString(Charsets.UTF_8))
                val errorCode = json.getInt("return_code")
                // return_message is read before the code is checked, so a code-0 body that lacks
                // it is reported as a -1 parse error rather than as success.
                val errorMessage = json.getString("return_message")
                if (errorCode == 0) {
                    val tokenJson = JSONObject().apply {
                        put("token", json.getString("access_token"))
                        put("refresh_token", json.getString("refresh_token"))
                        put("expires_in", json.getLong("expires_in"))
                    }
                    listener(Result.successResult, tokenJson)
                } else {
                    listener(Result.makeServerErrorResult(
                        "com.fenvozo.auth",
                        errorCode,
                        errorMessage
                    ), null)
                }
                return
            } catch (e: JSONException) {
                listener(Result.makeServerErrorResult(
                    "com.fenvozo.auth",
                    -1,
                    e.toString()
                ), null)
                return
            }
        }

        listener(result, null)
    }
}
