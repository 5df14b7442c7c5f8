/*
 * Maps a response's return_code to a Result for the callback. A failed network result is forwarded
 * untouched, 0 means success, and any other code becomes a server error with that code and
 * return_message.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class EmailResultCallbackHandler(
  private val callback: (Result) -> Unit
) : (Result, Response?) -> Unit {
  override fun invoke(result: Result, response: Response?) {
    var resultCopy = result
    if (resultCopy.isSuccessful) {
      try {
        val json = JSONObject(String(response!!.body))
        val returnCode = json.getInt("return_code")
        val returnMessage = json.getString("return_message")

        resultCopy = if (returnCode == 0) {
          Result.successResult
        } else {
          Result.makeServerErrorResult("com.fenvozo.auth.email", returnCode, returnMessage)
        }

        return callback.invoke(resultCopy)
      } catch (e: JSONException) {
        // A JSONException, from a bad body or a missing key, becomes a server error with code -1.
        resultCopy = Result.makeServerErrorResult("com.fenvozo.auth.email", -1, "$e")
      }
    }

    callback.invoke(resultCopy)
  }
}
