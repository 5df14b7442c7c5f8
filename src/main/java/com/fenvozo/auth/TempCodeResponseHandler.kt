/*
 * Extracts the tempcode string from a response and hands it to the listener with the Result, or
 * null on any failure. Code 0 requires tempcode and a non-zero code requires return_message; a
 * missing field in either case throws and is reported as code -1. A failed network result is
 * passed on as it is.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class TempCodeResponseHandler(
    private val listener: (Result, String?) -> Unit
) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(response!!.body.toString(Charsets.UTF_8))
                val errorCode = json.getInt("return_code")
                if (errorCode == 0) {
                    listener(Result.successResult, json.getString("tempcode"))
                } else {
                    listener(Result.makeServerErrorResult(
                        "com.fenvozo.auth",
                        errorCode,
                        json.getString("return_message")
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
