/*
 * Reads return_code and return_message from the body and calls the callback once. A failed input
 * result passes through, 0 becomes success, and any other code becomes a server error carrying
 * that code and message.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class EmailStatusResultHandler(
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
        // Parsing failures are reported as a server error with code -1 and the exception's text.
        resultCopy = Result.makeServerErrorResult("com.fenvozo.auth.email", -1, "$e")
      }
    }

    callback.invoke(resultCopy)
  }
}
