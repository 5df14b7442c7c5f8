/*
 * Parses an email-certification response into a Result, a certified flag and an email address, and
 * calls the callback exactly once. A failed incoming result is forwarded with both values null.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class EmailCertificationHandler(
  private val callback: (Result, Boolean?, String?) -> Unit
) : (Result, Response?) -> Unit {
  override fun invoke(result: Result, response: Response?) {
    var resultCopy = result
    var certifiedEmail: Boolean? = null
    var email: String? = null

    if (resultCopy.isSuccessful) {
      try {
        val json = JSONObject(String(response!!.body))
        val returnCode = json.getInt("return_code")
        val returnMessage = json.getString("return_message")
        if (returnCode == 0) {
          // Both fields are read before either is assigned, so if one is missing the catch runs
          // and the callback gets nulls, never a partial pair.
          val certified = json.getBoolean("certified_email")
          val emailAddress = json.getString("email")
          resultCopy = Result.successResult
          certifiedEmail = certified
          email = emailAddress
        }
        else {
          resultCopy = Result.makeServerErrorResult("com.fenvozo.auth.email", returnCode, returnMessage)
        }

        return callback.invoke(resultCopy, certifiedEmail, email)
      } catch (e: JSONException) {
        // Malformed JSON, or any missing field, becomes a server error with code -1 and the
        // exception text.
        resultCopy = Result.makeServerErrorResult("com.fenvozo.auth.email", -1, "$e")
      }
    }

    callback.invoke(resultCopy, certifiedEmail, email)
  }
}
