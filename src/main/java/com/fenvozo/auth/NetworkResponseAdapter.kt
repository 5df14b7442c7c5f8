/*
 * Parses a reply that carries an auth code and a link flag, and forwards both with a Result. On
 * return_code 0 both auth_code and link_flag are required; if either is missing, the catch reports
 * code -1 and both values are null. Transport and server failures also deliver nulls.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result

import org.json.JSONException
import org.json.JSONObject

class NetworkResponseAdapter(private val callback: (Result, String?, Boolean?) -> Unit) : ((Result, Response?) -> Unit) {
    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback.invoke(result, null, null)
            return
        }

        try {
            val document = JSONObject(String(response!!.body))
            val returnCode = document.getInt("return_code")
            val returnMessage = document.getString("return_message")
            if (returnCode == 0) {
                val authCode = document.getString("auth_code")
                // org.json's getBoolean also accepts the strings "true" and "false", not only JSON
                // booleans.
                val linkFlag = document.getBoolean("link_flag")
                callback.invoke(Result.successResult, authCode, linkFlag)
            } else {
				callback.invoke(Result.makeServerErrorResult("com.fenvozo.auth", returnCode, returnMessage),null,null)
            }
        } catch (e : JSONException) {
            callback.invoke(Result.makeServerErrorResult("com.fenvozo.auth", -1, e.toString()), null, null)
        }
    }
}
