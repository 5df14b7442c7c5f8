/*
 * Extracts client_key from a key response and calls the callback once with the result and the key.
 * The key stays an empty string unless return_code is 0 and the field is present.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class PublicKeyResponseHandler(
  private val callback: (Result, String) -> Unit
) : (Result, Response?) -> Unit {
  override fun invoke(result: Result, response: Response?) {
    var resultCopy = result
    var publicKey = ""

    if (resultCopy.isSuccessful) {
      try {
        val json = JSONObject(String(response!!.body))
        val returnCode = json.getInt("return_code")
        val returnMessage = json.getString("return_message")
        if (returnCode == 0) {
          resultCopy = Result.successResult

          // If client_key is missing, the catch replaces the success just set with a -1 error, and
          // the key stays empty.
          publicKey = json.getString("client_key")
        }
        else {
          resultCopy = Result.makeServerErrorResult("com.fenvozo.auth.email", returnCode, returnMessage)
        }
        return callback.invoke(resultCopy, publicKey)
      } catch (e: JSONException) {
        resultCopy = Result.makeServerErrorResult("com.fenvozo.auth.email", -1, "$e")
      }
    }

    callback.invoke(resultCopy, publicKey)
  }
}
