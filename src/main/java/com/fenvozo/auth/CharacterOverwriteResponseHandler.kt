/*
 * Parses the reply to a character-overwrite request and passes its character payload to the
 * listener. Unlike the other handlers, it reads response_code and response_message. The listener
 * is called once: a failed network result is forwarded unchanged, and an unparsable body becomes
 * code -1.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class CharacterOverwriteResponseHandler(
    private val listener: (Result, JSONObject?) -> Unit
) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val json = JSONObject(response!!.body.toString(Charsets.UTF_8))
                val errorCode = json.getInt("response_code")
                if (errorCode == 0) {
                    // On code 0 the payload sits under value, and a missing value or
                    // overwrite_character_info object throws and ends as the -1 result.
                    val valueJson = json.getJSONObject("value")
                    listener(
                        Result.successResult,
                        valueJson.getJSONObject("overwrite_character_info")
                    )
                } else {
                    listener(Result.makeServerErrorResult(
                        "com.fenvozo.auth",
                        errorCode,
                        json.getString("response_message")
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
