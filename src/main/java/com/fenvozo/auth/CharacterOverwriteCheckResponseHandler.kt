/*
 * Turns a network reply into a source and target Character pair for a callback. A failed transport
 * result is passed through with both characters null; otherwise the body is parsed as JSON and
 * response_code decides success. On 0, the first entry of target_character_info_list, if any, is
 * converted with the stored token, then source_character_info is converted with Auth.accessToken,
 * this token and the target's characterNumber. Any other code, or a JSONException, becomes a
 * server error with null characters.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result

import org.json.JSONException
import org.json.JSONObject

internal class CharacterOverwriteCheckResponseHandler(
    private val accessToken: AccessToken?,
    private val callback: (Result, Character?, Character?) -> Unit
) : ((Result, Response?) -> Unit) {
    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback.invoke(result, null, null)
            return
        }

        try {
            val document = JSONObject(String(response!!.body))
            val responseCode = document.getInt("response_code")
            if (responseCode == 0) {
                val args = document.getJSONObject("value")
                val targetCharacterInfoList = args.optJSONArray("target_character_info_list")
                // A missing or empty target_character_info_list makes optJSONObject(0) null, and
                // that null is passed to toCharacter as is.
                val targetCharacter = AuthRequests.toCharacter(
                    targetCharacterInfoList?.optJSONObject(0), accessToken, null, null
                )
                val sourceCharacter = AuthRequests.toCharacter(
                    args.getJSONObject("source_character_info"),
                    Auth.accessToken,
                    accessToken,
                    targetCharacter?.characterNumber
                )
                callback.invoke(Result.successResult, sourceCharacter, targetCharacter)
                return
            }
            // A failure reply without response_message makes getString throw, so the catch reports
            // code -1 instead of the server's code.
            val error = document.getString("response_message")
            callback.invoke(Result.makeServerErrorResult("com.fenvozo.auth", responseCode, error), null, null)
        } catch (e : JSONException) {
            callback.invoke(Result.makeServerErrorResult("com.fenvozo.auth", -1, e.toString()), null, null)
        }
    }

}
