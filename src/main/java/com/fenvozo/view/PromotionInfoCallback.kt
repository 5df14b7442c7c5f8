/*
 * Parses a promotion-info response into an ExitViewData and passes it to the listener. The
 * listener gets null with an error Result when transport fails, when return_code is nonzero, or
 * when the JSON is malformed.
 */
package com.fenvozo.view

import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class PromotionInfoCallback(
    private val listener: (Result, ExitViewData?) -> Unit
) : (Result, Response?) -> Unit {

    override fun invoke(result: Result, response: Response?) {
        if (!result.isSuccessful) {
            listener(result, null)
            return
        }
        val responseBody = String(response!!.body)
        try {
            val responseJson = JSONObject(responseBody)

            val returnCode = responseJson.getInt("return_code")
            // A nonzero code also needs return_message; without it the catch reports -1 instead.
            if (returnCode != 0) {
                listener(
                    Result.makeServerErrorResult(
                        "com.fenvozo.view",
                        returnCode,
                        responseJson.getString("return_message")
                    ),
                    null
                )
                return
            }
            val promotionJson = responseJson.getJSONObject("promotion_info")
            val data = with(promotionJson) {
                // All three strings are required and are passed by position in the order link_url,
                // button_txt, img_url. Any missing key gives the -1 error with null data.
                ExitViewData(
                    getString("link_url"),
                    getString("button_txt"),
                    getString("img_url")
                )
            }
            listener(Result.successResult, data)
        } catch (e: JSONException) {
            listener(
                Result.makeServerErrorResult(
                    "com.fenvozo.view",
                    -1,
                    "$e"
                ),
                null
            )
        }
    }
}
