/*
 * Follows the same flow as the code-based handler but is keyed on return_code and return_message.
 * A failed network Result passes straight through, a return_code of 0 yields an AccessToken, and
 * any other value yields a server error.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class AccessTokenReturnCodeHandler(
    private val callback: (Result, AccessToken?) -> Unit
) : (Result, Response?) -> Unit {

    override fun invoke(networkResult: Result, response: Response?) {
        var result = networkResult
        if (result.isSuccessful) {
            try {
                val returnJson = JSONObject(String(response!!.body, Charsets.UTF_8))
                val code = returnJson.getInt("return_code")
                val message = returnJson.getString("return_message")

                if (code == 0) {
                    // The token fields are taken from the top-level reply object itself, not from
                    // a nested object.
                    val accessTokenJson = AuthRequests.toTokenJson(returnJson, false)
                    result = Result.successResult
                    callback(result, AccessToken(accessTokenJson))
                } else {
                    result = Result.makeServerErrorResult("com.fenvozo.auth", code, message)
                    callback(result, null)
                }
            } catch (e: JSONException) {
                // A missing key or an unparsable body maps to error code -1, carrying the
                // exception text.
                result = Result.makeServerErrorResult("com.fenvozo.auth", -1, e.toString())
                callback(result, null)
            }
        } else {
            callback(result, null)
        }
    }
}
