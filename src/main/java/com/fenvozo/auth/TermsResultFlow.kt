/*
 * Posts an empty JSON object to the unregister cancel path on the gateway, with headers built by
 * AuthRequests.buildHeaders from accessToken and the device's language. The reply is checked by
 * SimpleResultHandler and passed on to ResultFieldForwarder, which receives this flow and its
 * callback field.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class TermsResultFlow(
    val context: Context,
    val accessToken: String,
    @JvmField val callback: (Result) -> Unit
) : () -> Unit {

    override fun invoke() {
        // gateway_url falls back to a fixed default address when the constant is absent.
        val serverUrl = Constants.get("gateway_url", "https://api.gateway.example")
        val language = Localization.getLanguageString(context)
        val headers = AuthRequests.buildHeaders(accessToken, language)
        val body = JSONObject()
        Network.performRequest(
            Request(
                "$serverUrl/member/v2/unregister/cancel",
                HttpMethod.POST,
                body.toString().toByteArray(),
                "application/json",
                headers
            ),
            SimpleResultHandler(ResultFieldForwarder(this))
        )
    }
}
