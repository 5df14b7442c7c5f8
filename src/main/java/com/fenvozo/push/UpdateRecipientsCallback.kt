/*
 * Maps the reply of a recipients update onto a listener that receives only a Result. Unlike the
 * settings callbacks, it reads the status from the code and message keys and carries no settings.
 */
package com.fenvozo.push

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class UpdateRecipientsCallback(private val listener: ((Result) -> Unit)) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        val finalResult: Result
        if (result.isSuccessful) {
            try {
                // A response is expected whenever the result is successful. JSON lacking code or
                // message becomes a server error with code -1.
                val json = JSONObject(String(response!!.body, Charsets.UTF_8))
                val responseCode = json.getInt("code")
                val responseMessage = json.getString("message")
                if (responseCode == 0) {
                    listener(Result.successResult)
                } else {
                    val errorResult = Result.makeServerErrorResult("com.fenvozo.auth", responseCode, responseMessage)
                    listener(errorResult)
                }

                return
            } catch (exception: JSONException) {
                finalResult = Result.makeServerErrorResult("com.fenvozo.auth", -1, exception.toString())
            }
        } else {
            finalResult = result
        }

        listener(finalResult)
    }
}
