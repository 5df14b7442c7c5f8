/*
 * Turns a raw login HTTP response into a result and a token map for the given callback. A failed
 * transport result is passed through with an empty map. Otherwise the body is parsed as JSON:
 * return_code 0 gives successResult with access_token under "token", any other code becomes a
 * server error carrying that code and return_message, and unparsable JSON becomes a server error
 * with code -1.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class LoginResponseCallback(private val callback: (result: Result, map: Map<String, String>) -> Unit) :
    (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                // A successful result must come with a response. The !! throws otherwise, and only
                // JSONException is caught below.
                val rootJson = JSONObject(String(response!!.body))
                val returnCode = rootJson.getInt("return_code")
                val returnMessage = rootJson.getString("return_message")

                if (returnCode == 0) {
                    val accessToken = rootJson.getString("access_token")
                    callback(Result.successResult, mapOf("token" to accessToken))
                } else {
                    val errorResult = Result.makeServerErrorResult("com.fenvozo.auth.email", returnCode, returnMessage)
                    callback(errorResult, emptyMap())
                }
            } catch (e: JSONException) {
                val errorResult = Result.makeServerErrorResult("com.fenvozo.auth.email", -1, e.toString())
                callback(errorResult, emptyMap())
            }
        } else {
            callback(result, emptyMap())
        }
    }
}
