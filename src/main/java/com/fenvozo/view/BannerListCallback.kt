/*
 * Turns a banner-list HTTP response into a sorted list of ViewRequest objects and passes it to a
 * listener. ViewRepository.requestBannerList passes this callback to Network.performRequest. On
 * each outcome it calls the listener with a Result, and the list stays empty unless parsing
 * succeeds. Transport failures are forwarded unchanged, server return codes become server-error
 * results, and malformed JSON is reported as a server error with code -1.
 */
package com.fenvozo.view

import android.content.Context
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import org.json.JSONException
import org.json.JSONObject

/**
 * Acts as a plain function value, so it can be given anywhere a (Result, Response?) callback is
 * expected.
 */
internal class BannerListCallback(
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
            // A missing or non-integer return_code throws JSONException and ends in the -1 error
            // below.
            val returnCode = responseJson.getInt("return_code")

            if (returnCode != 0) {
                // 501 means there is no banner to show
                if (returnCode == 501) {
                    listener(Result.successResult, listOf())
                } else {
                    // Any other nonzero code also needs the server's return_message. If that key
                    // is absent, getString throws and the catch reports code -1 instead of the
                    // server code.
                    listener(
                        Result.makeServerErrorResult(
                            "com.fenvozo.view",
                            returnCode,
                            responseJson.getString("return_message")
                        ),
                        listOf()
                    )
                }
                return
            }

            val contextJson = responseJson.getJSONObject("context")
            with(contextJson.getJSONArray("banner_list")) {
                val requestList = mutableListOf<ViewRequest>()
                (0 until length()).forEach {
                    val jsonObject = this.getJSONObject(it)
                    val bannerUrl = jsonObject.getString("url")
                    val eventNoInt = jsonObject.getInt("event_no")
                    val orderInt = jsonObject.getInt("display_order")

                    // Looked up again for each banner. When the repository has no stored
                    // configuration, a text bottom close button and a top close button are used.
                    val viewConfig =
                        ViewConfigRepository.instance.loadConfiguration("auto_popup_view_config")
                            ?: ViewConfiguration(
                                bottomCloseButtonType = BottomCloseButtonType.Text,
                                enableTopCloseButton = true
                            )

                    requestList.add(
                        ViewRequest(
                            bannerUrl,
                            sequence = eventNoInt,
                            headers = View.instance.getGdsHeaders(context),
                            viewConfiguration = viewConfig,
                            order = orderInt
                        )
                    )
                }
                // Sorted ascending by display_order, so orders 3, 1, 2 become 1, 2, 3. The sort is
                // stable, so equal orders keep the server's order.
                requestList.sortWith(OrderComparator())

                listener(Result.successResult, requestList)
            }
        } catch (e: JSONException) {
            listener(
                Result.makeServerErrorResult(
                    "com.fenvozo.view",
                    -1,
                    e.toString()
                ),
                listOf()
            )
        }
    }

    private class OrderComparator : Comparator<ViewRequest> {
        override fun compare(v: ViewRequest, w: ViewRequest): Int {
            return compareValues(v.order, w.order)
        }
    }
}
