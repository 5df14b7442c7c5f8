/*
 * Turns a login response into an AccessToken for the listener and calls it once per response. Code
 * 0 builds the token from toTokenJson with byUpdate false, so refresh_token and member_no are read
 * from account_info; other codes go through toErrorResult. Any JSONException, including one from
 * those helpers, becomes code -1, and a failed network result passes through unchanged.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class LoginResponseHandler(
    private val listener: (Result, AccessToken?) -> Unit
) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(response!!.body.toString(Charsets.UTF_8))
                if (json.getInt("return_code") == 0) {
                    val result1 = Result.successResult
                    val tokenJson = AuthRequests.instance.toTokenJson(
                        json,
                        false
                    )
                    listener(result1, AccessToken(tokenJson))
                } else {
                    val result2 = AuthRequests.instance.toErrorResult(json)
                    listener(result2, null)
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
