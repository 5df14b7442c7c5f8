/*
 * Parses a login reply into a token plus a first-login flag. A failed network Result passes
 * through, return_code 0 yields an AccessToken built from the whole reply, and other codes become
 * a Result made by AuthRequests.toErrorResult from the reply JSON. Every failure path reports
 * false for the flag.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class LoginResponseHandler2(
    private val callback: (Result, AccessToken?, Boolean) -> Unit
) : (Result, Response?) -> Unit {

    override fun invoke(networkResult: Result, response: Response?) {
        var result = networkResult
        if (result.isSuccessful) {
            try {
                val returnJson = JSONObject(String(response!!.body, Charsets.UTF_8))
                val returnCode = returnJson.getInt("return_code")

                if (returnCode == 0) {
                    val gamecenterAccessToken = AuthRequests.toTokenJson(returnJson, false)
                    // The flag is true only when account_info.game_first_play_yn equals the empty
                    // string; a missing account_info or field throws and ends as the -1 error.
                    val isFirstLogin = returnJson.getJSONObject("account_info")
                        .getString("game_first_play_yn") == ""

                    result = Result.successResult
                    callback(result, AccessToken(gamecenterAccessToken), isFirstLogin)
                } else {
                    result = AuthRequests.toErrorResult(returnJson)
                    callback(result, null, false)
                }
            } catch (e: JSONException) {
                result = Result.makeServerErrorResult("com.fenvozo.auth", -1, e.toString())
                callback(result, null, false)
            }
        } else {
            callback(result, null, false)
        }
    }
}
