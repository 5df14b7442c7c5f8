/*
 * Reduces a response to a single Result for listeners that need no payload. result2 starts as the
 * network result, so a failed request reaches the listener unchanged, while a successful one is
 * replaced by the outcome in the body.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class SimpleResultHandler(
    private val listener: (Result) -> Unit
) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        var result2 = result
        if (result.isSuccessful) {
            try {
                val json = JSONObject(response!!.body.toString(Charsets.UTF_8))
                val errorCode = json.getInt("return_code")
                // return_message is read even when the code is 0, so a success body without it is
                // reported as the -1 parse error.
                val errorMessage = json.getString("return_message")
                result2 = if (errorCode == 0) {
                    Result.successResult
                } else {
                    Result.makeServerErrorResult(
                        "com.fenvozo.auth",
                        errorCode,
                        errorMessage
                    )
                }
            } catch (e: JSONException) {
                result2 = Result.makeServerErrorResult(
                    "com.fenvozo.auth",
                    -1,
                    e.toString()
                )
            }
        }
        listener(result2)
    }
}
