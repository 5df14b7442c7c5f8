/*
 * Turns the terms-list response into a list of TermsOfServiceData for the callback. A failed
 * transport result is passed on unchanged. Otherwise the body is parsed, and when response_code is
 * 0, value.terms_info_list is converted by AuthRequests.toTermsList. Every failure path still
 * calls back exactly once, with an empty list rather than null.
 */
package com.fenvozo.auth

import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

class TermsListResponseHandler(
    private val callback: (Result, List<TermsOfServiceData>) -> Unit
) : (Result, Response?) -> Unit {
    
    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            callback(result, emptyList())
            return
        }

        try {
            val responseText = String(response!!.body, Charsets.UTF_8)
            val jsonObject = JSONObject(responseText)
            val returnCode = jsonObject.getInt("response_code")
            val returnMessage = jsonObject.getString("response_message")
            
            if (returnCode == 0) {
                val valueObject = jsonObject.getJSONObject("value")
                val termsInfoList = valueObject.getJSONArray("terms_info_list")
                val termsData = AuthRequests.toTermsList(termsInfoList)
                callback(com.fenvozo.base.result.Result.successResult, termsData)
            } else {
                val errorResult = com.fenvozo.base.result.Result.makeServerErrorResult("com.fenvozo.auth", returnCode, returnMessage)
                callback(errorResult, emptyList())
            }
        } catch (e: JSONException) {
            // Missing keys such as value or terms_info_list throw JSONException and are reported
            // here with code -1.
            val errorResult = com.fenvozo.base.result.Result.makeServerErrorResult("com.fenvozo.auth", -1, e.toString())
            callback(errorResult, emptyList())
        }
    }
}
