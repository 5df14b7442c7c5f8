/*
 * Reads a terms reply into a list of TermsOfServiceData. Network failures are passed through,
 * response_code 0 leads into the value object, and other codes become a server error carrying the
 * reply's code and message. Every failure path hands callback an empty list.
 */
package com.fenvozo.auth

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class RequestCallbackAdapter(
    private val callback: (Result, List<TermsOfServiceData>) -> Unit
) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        if (result.isSuccessful) {
            try {
                val returnJson = JSONObject(String(response!!.body, Charsets.UTF_8))
                val returnCode = returnJson.getInt("response_code")
                // response_message is read up front, so a reply without it fails as the -1 error
                // even when response_code is 0.
                val returnMessage = returnJson.getString("response_message")

                if (returnCode == 0) {
                    val contents = returnJson.getJSONObject("value")
                    val agreeYn = contents.getString("agree_yn")
                    // An empty agree_yn still reports success with an empty list, so callers must
                    // check the Result, not the list size, to tell it from a failure.
                    if (agreeYn != "") {
                        val termsInfoList = contents.getJSONArray("terms_info_list")
                        val list = AuthRequests.toTermsList(termsInfoList)
                        callback(Result.successResult, list)
                    } else {
                        callback(Result.successResult, emptyList())
                    }
                } else {
                    callback(
                        Result.makeServerErrorResult(
                            "com.fenvozo.auth",
                            returnCode,
                            returnMessage
                        ), emptyList()
                    )
                }
            } catch (e: JSONException) {
                callback(
                    Result.makeServerErrorResult("com.fenvozo.auth", -1, e.toString()),
                    emptyList()
                )
            }
        } else {
            callback(result, emptyList())
        }
    }
}
