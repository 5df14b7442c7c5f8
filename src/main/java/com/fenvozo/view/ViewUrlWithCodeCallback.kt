/*
 * Parses a view-URL response into a single ViewRequest configured from control.ui and passes it on
 * in a one-element list. It works like ViewUrlCallback, except that return_code -1 gets no special
 * case. Every nonzero code, -1 included, is reported as a server error with an empty list.
 */
package com.fenvozo.view

import android.content.Context
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class ViewUrlWithCodeCallback(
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
            // So a server -1 here and a JSON parse failure both produce a server error with code
            // -1.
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
            val ui =
                responseJson.getJSONObject("control").getJSONObject("ui")
            // Missing keys in the ui object throw JSONException, which the catch below reports.
            val viewConfig = ViewRepository.parseViewConfig(ui)
            val viewRequest = ViewRequest(
                url = viewUrl,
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
