/*
 * Extracts an access token and a refresh token from the token response requested by
 * ViewRepository.requestOnlineToken. Both tokens are non-null only on success. Every failure,
 * whether transport, nonzero return_code or malformed JSON, reports null for both.
 */
package com.fenvozo.view

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class TokenCallback(val listener: (result: Result, accessToken: String?, refreshToken: String?) -> Unit) :
    (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            listener(result, null, null)
            return
        }
        try {
            // parsing json
            val bodyJson = JSONObject(String(response!!.body))
            // inspect return code
            val returnCode = bodyJson.getInt("return_code")
            if (returnCode != 0) {
                listener(
                    Result.makeServerErrorResult(
                        "com.fenvozo.view",
                        returnCode,
                        bodyJson.getString("return_message")
                    ),
                    null,
                    null
                )
                return
            }
            // Both keys are required. If only refresh_token is missing, the access token already
            // read is dropped and the -1 error is reported.
            val accessToken = bodyJson.getString("access_token")
            val refreshToken = bodyJson.getString("refresh_token")
            listener(Result.successResult, accessToken, refreshToken)
        } catch (e: JSONException) {
            listener(Result.makeServerErrorResult("com.fenvozo.view", -1, e.toString()), null, null)
        }
    }
}
