/*
 * Holds the shared parser for server view-control JSON and two request builders that send HTTP
 * calls and hand the responses to the matching callback classes. The notice and view-URL callbacks
 * use parseViewConfig. It throws JSONException on missing keys, and those callers turn that into a
 * -1 server error.
 */
package com.fenvozo.view

import android.content.Context
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal object ViewRepository {

    /**
     * Expects the ui object. Display flags are read from its visible child, while disallowed_day
     * and close_button_image sit on the ui object itself.
     */
    internal fun parseViewConfig(jsonObject: JSONObject): ViewConfiguration {
        val uiAttrs = jsonObject.getJSONObject("visible")
        val navigationButtonCanShow = uiAttrs.getBoolean("navigation_bar")

        // The four button flags are read only when navigation_bar is true; otherwise navigation is
        // null.
        val navigation = if (navigationButtonCanShow) {
            val backButtonCanShow = uiAttrs.getBoolean("back_button")
            val forwardButtonCanShow = uiAttrs.getBoolean("forward_button")
            val refreshButtonCanShow = uiAttrs.getBoolean("refresh_button")
            val homeButtonCanShow = uiAttrs.getBoolean("home_button")
            Navigation(
                backButtonCanShow,
                forwardButtonCanShow,
                refreshButtonCanShow,
                homeButtonCanShow
            )
        } else {
            null
        }

        // disallowed_day is read only when disallowed_button is true. A value of 7 selects the
        // week variant, and any other value, such as 1, selects the plain text button.
        val bottomCloseButtonType = if (uiAttrs.getBoolean("disallowed_button")) {
            val disallowedDay = jsonObject.getInt("disallowed_day")
            if (disallowedDay == 7) {
                BottomCloseButtonType.DoNotShowWeekText
            } else {
                BottomCloseButtonType.Text
            }
        } else {
            BottomCloseButtonType.None
        }

        val closeButtonCanShow = uiAttrs.getBoolean("close_button")
        val topCloseButtonType: TopCloseButtonType
        val closeButtonImage: CloseButtonImage?
        if (closeButtonCanShow) {
            val closeButtonImageObj = jsonObject.getJSONObject("close_button_image")
            val closeButtonImageType = closeButtonImageObj.getInt("type")
            // Image types that from does not map fall back to Template1.
            topCloseButtonType =
                TopCloseButtonType.Companion.from(closeButtonImageType) ?: TopCloseButtonType.Template1

            // Only the Custom type needs normal and pressed file URLs; every other type leaves the
            // image null.
            closeButtonImage = if (topCloseButtonType == TopCloseButtonType.Custom) {
                val normal = closeButtonImageObj.getJSONObject("normal").getString("file_url")
                val pressed = closeButtonImageObj.getJSONObject("pressed").getString("file_url")
                CloseButtonImage(normal, pressed)
            } else {
                null
            }
        } else {
            topCloseButtonType = TopCloseButtonType.Template1
            closeButtonImage = null
        }

        // The display type is always Partial for configurations parsed here.
        return ViewConfiguration(
            DisplayType.Partial,
            bottomCloseButtonType,
            navigationButtonCanShow,
            closeButtonCanShow,
            navigation,
            topCloseButtonType,
            closeButtonImage
        )
    }

    fun requestBannerList(
        context: Context,
        serverUrl: String,
        token: String,
        requestBody: JSONObject,
        listener: (Result, List<ViewRequest>) -> Unit
    ) {
        // The request body is sent as JSON with a bearer authorization header, and the response
        // goes to BannerListCallback.
        val requestUrl = "$serverUrl/ads/v1/BannerUrlList"
        val request = Request(
            requestUrl,
            HttpMethod.POST,
            requestBody.toString().toByteArray(),
            "application/json",
            mapOf("authorization" to "bearer $token")
        )
        Network.performRequest(
            request,
            BannerListCallback(
                context,
                listener
            )
        )
    }

    fun requestOnlineToken(
        serverUrl: String,
        serviceId: String,
        token: String,
        listener: (result: Result, accessToken: String?, refreshToken: String?) -> Unit
    ) {
        // serviceId is appended to the query string as given, and TokenCallback parses the reply.
        val requestUrl = "$serverUrl/auth/v3/online/token?game_id=$serviceId"

        val request = Request(
            requestUrl,
            HttpMethod.GET,
            headers = mapOf("authorization" to "bearer $token")
        )
        Network.performRequest(
            request,
            TokenCallback(
                listener
            )
        )
    }
}
