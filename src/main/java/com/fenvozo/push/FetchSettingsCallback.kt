/*
 * Turns the raw reply of a settings fetch into a Result and parsed PushSettings for the caller's
 * listener. A failed transport result is passed through unchanged. A body that does not parse
 * becomes a server error with code -1.
 */
package com.fenvozo.push

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class FetchSettingsCallback(private val listener: ((Result, PushSettings?) -> Unit)) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        val finalResult: Result
        if (result.isSuccessful) {
            try {
                // A response body is expected whenever the transport result is successful. Missing
                // keys here or inside parseSettings throw JSONException, which lands in the catch
                // below.
                val json = JSONObject(String(response!!.body, Charsets.UTF_8))
                val responseCode = json.getInt("response_code")
                val responseMessage = json.getString("response_message")
                if (responseCode == 0) {
                    val settings = PushTermsApi.instance.parseSettings(json)
                    listener(Result.successResult, settings)
                } else {
                    val errorResult = Result.makeServerErrorResult("com.fenvozo.push", responseCode, responseMessage)
                    listener(errorResult, null)
                }

                return
            } catch (exception: JSONException) {
                finalResult = Result.makeServerErrorResult("com.fenvozo.push", -1, exception.toString())
            }
        } else {
            finalResult = result
        }

        listener(finalResult, null)
    }
}
