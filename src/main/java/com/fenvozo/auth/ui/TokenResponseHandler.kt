/*
 * Turns a network response into a Result plus a string map for a token request. On a successful
 * transport with return_code 0, the map holds "token" from access_token and "game_first_play_yn"
 * from account_info. Any other return code goes through ApiErrorMapper.toResult and comes with an
 * empty map. A JSONException, including one thrown inside toResult, becomes a -1
 * "com.fenvozo.auth.email" error, and failed transport results pass through, both with an empty
 * map.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class TokenResponseHandler(
    private val successCallback: (Result, Map<String, String>) -> Unit
) : (Result, Response?) -> Unit {
    override fun invoke(result: Result, response: Response?) {
        var mutableResult = result
        if (mutableResult.isSuccessful) {
            try {
                // A successful result must come with a non-null response, because of the !! here.
                val responseBody = response!!.body.toString(Charsets.UTF_8)
                val responseJSONObject = JSONObject(responseBody)
                if (responseJSONObject.getInt("return_code") == 0) {
                    // account_info.game_first_play_yn is required as well as access_token; if
                    // either is missing, the catch below reports -1 instead.
                    successCallback(
                        Result.successResult,
                        mapOf(
                            "token" to (responseJSONObject.getString("access_token")),
                            "game_first_play_yn" to (responseJSONObject.getJSONObject("account_info")
                                .getString("game_first_play_yn"))
                        )
                    )
                } else {
                    successCallback(
                        ApiErrorMapper.toResult(
                            responseJSONObject
                        ), emptyMap()
                    )
                }
                // The early return keeps the fallback callback at the end from being invoked as
                // well.
                return
            } catch (e: JSONException) {
                mutableResult =
                    Result.makeServerErrorResult(
                        "com.fenvozo.auth.email",
                        -1,
                        e.toString()
                    )
            }
        }
        successCallback(mutableResult, emptyMap())
    }
}
