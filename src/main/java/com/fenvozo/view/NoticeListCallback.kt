/*
 * Parses a notice-list response into ViewRequest objects, each with its own view configuration,
 * and passes them on sorted by notice_ord. Failed transport results pass through unchanged. Any
 * nonzero return_code becomes a server error carrying return_message, and malformed JSON becomes a
 * server error with code -1. In each failure case the listener gets an empty list.
 */
package com.fenvozo.view

import android.content.Context
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

internal class NoticeListCallback(
    private val context: Context,
    private val listener: (Result, List<ViewRequest>) -> Unit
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
            // Unlike the banner callback, no return code is treated here as success with an empty
            // list.
            if (returnCode != 0) {
                listener(
                    Result.makeServerErrorResult(
                        "com.fenvozo.view",
                        returnCode,
                        responseJson.getString("return_message")
                    ),
                    listOf()
                )
                return
            }

            val requestList = mutableListOf<ViewRequest>()
            with(responseJson.getJSONArray("notice_list")) {
                (0 until length()).forEach {
                    val noticeJson = this.getJSONObject(it)
                    val viewUrl = noticeJson.getString("notice_url")
                    val noticeSeq = noticeJson.getInt("notice_seq")
                    val noticeOrd = noticeJson.getInt("notice_ord")
                    // Each notice must contain control.ui. parseViewConfig throws JSONException on
                    // any missing attribute, so one incomplete notice fails the whole list.
                    val ui =
                        noticeJson.getJSONObject("control").getJSONObject("ui")
                    val viewConfig = ViewRepository.parseViewConfig(ui)
                    requestList.add(
                        ViewRequest(
                            url = viewUrl,
                            sequence = noticeSeq,
                            headers = View.instance.getHeaders(context, false),
                            viewConfiguration = viewConfig,
                            order = noticeOrd
                        )
                    )
                }
                // Sorted ascending by notice_ord with a stable sort. For example, ords 2, 2, 1 put
                // the third notice first and keep the other two in server order.
                requestList.sortWith(NoticeOrderComparator())
                listener(Result.successResult, requestList)
            }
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

    private class NoticeOrderComparator : Comparator<ViewRequest> {
        override fun compare(v: ViewRequest, w: ViewRequest): Int {
            return compareValues(v.order, w.order)
        }
    }
}
