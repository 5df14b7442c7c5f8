/*
 * Parses a single-view URL response into at most one ViewRequest, with its view configuration
 * taken from control.ui. Transport failures pass through unchanged, and return_code -1 yields
 * success with an empty list. Other nonzero codes yield a server error, and malformed JSON yields
 * a server error whose code is also -1.
 */
package com.fenvozo.view

import android.content.Context
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class ViewUrlCallback(
    private val listener: (Result, List<ViewRequest>) -> Unit,
    private val context: Context
) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            listener(result, listOf())
            return
        }
        val responseBody = String(response!!.body)
        try {
            val responseJson = JSONObject(responseBody)

            val returnCode = responseJson.getInt("return_code")
            if (returnCode == -1) {
                // -1 is reported as success with no view to show.
                listener(Result.successResult, listOf())
                return
            }
            // For these codes the error message is not taken from the response.
            if (returnCode != 0) {
                listener(
                    Result.makeServerErrorResult(
                        "com.fenvozo.view",
                        returnCode,
                        ""
                    ),
                    listOf()
                )
                return
            }

            val viewUrl = responseJson.getString("return_url")

            val controlJson = responseJson.getJSONObject("control")
            val uiJson = controlJson.getJSONObject("ui")
            // A missing control or ui object throws JSONException and ends in the -1 server error.
            val viewConfig = ViewRepository.parseViewConfig(uiJson)

            // Sequence and order are not passed here, because only one request is returned.
            val viewRequest = ViewRequest(
                viewUrl,
                headers = View.instance.getHeaders(context, false),
                viewConfiguration = viewConfig
            )
            listener(Result.successResult, listOf(viewRequest))
        } catch (e: JSONException) {
            listener(
                Result.makeServerErrorResult(
                    "com.fenvozo.view",
                    -1,
                    "$e"
                ),
                listOf()
            )
        }
    }
}
