/*
 * Adapts a network callback to a callback that receives only a Result. A failed transport result
 * is passed on unchanged. On success the body is decoded as UTF-8 JSON: return_code 0 becomes
 * successResult, while any other code becomes a "com.fenvozo.auth.email" server error with that
 * code and return_message. Malformed JSON gives code -1 with the exception text.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class SimpleResponseHandler(
    private val callback: (Result) -> Unit
) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        var mutableResult = result
        if (result.isSuccessful) {
            try {
                // A successful result must come with a non-null response, because of the !! here.
                val data = response!!.body.toString(Charsets.UTF_8)
                val jsonObject = JSONObject(data)
                val returnCode = jsonObject.getInt("return_code")
                val returnMessage = jsonObject.getString("return_message")
                if (returnCode == 0) {
                    mutableResult = Result.successResult
                } else {
                    mutableResult = Result.makeServerErrorResult(
                        "com.fenvozo.auth.email",
                        returnCode,
                        returnMessage
                    )
                }
                callback(mutableResult)
                // The early return keeps the final callback below from firing a second time on the
                // parsed path.
                return
            } catch (e: JSONException) {
                mutableResult = Result.makeServerErrorResult(
                    "com.fenvozo.auth.email",
                    -1, e.toString()
                )
            }
        }
        callback(mutableResult)
    }
}
