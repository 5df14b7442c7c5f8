/*
 * Reduces a network result and response body to one Result. A failed result passes through,
 * return_code 0 gives success, and any other code, for example 3, becomes a server error with that
 * code and return_message.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class EmailRequestResultHandler(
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
        // Unparseable JSON or a missing return field yields a server error with code -1 and the
        // exception text.
        resultCopy = Result.makeServerErrorResult("com.fenvozo.auth.email", -1, "$e")
      }
    }

    callback.invoke(resultCopy)
  }
}
