/*
 * Sends a coupon-use request for one coupon number to the gateway server when invoked. It reads
 * the body fields and headers from Constants, Auth and Localization at call time and posts them as
 * JSON. The response goes through a ViewResponseHandler that wraps a ResultForwarder built from
 * this requester.
 */
package com.fenvozo.view

import android.content.Context
import com.fenvozo.auth.Auth
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class CouponUseRequester(
    private val context: Context,
    private val couponNo: String,
    @JvmField val callback: (Result) -> Unit
) : () -> Unit {

    /**
     * coupon_no, ip address 를 담는 API
     */
    override fun invoke() {
        val megaGatewayServerUrl = Constants.get(
            "mega_gateway_url",
            "https://api.gateway.example"
        )
        // The token's header pair is read once here. When no access token is held, authHeader is
        // null and the request goes out without that header.
        val accessToken = Auth.accessToken
        val authHeader = accessToken?.tokenHeader
        val gameProfile = Auth.accessToken?.user?.gameProfile
        // Built as a lambda and evaluated once, when the request body is serialized below.
        val apiParam: () -> JSONObject = {
            JSONObject().apply {
                putIgnoreException(
                    "game_id", Constants.get(
                        "service_id",
                        ""
                    )
                )
                putIgnoreException("coupon_no", couponNo)
                putIgnoreException(
                    "client_ipaddr",
                    Constants.get("ip", "")
                )
                // world_no and character_no are added only when the current profile supplies them,
                // and character_no is sent as a Long.
                gameProfile?.world?.let { putIgnoreException("world_no", it) }
                gameProfile?.characterNumber?.let { putIgnoreException("character_no", it.toLong()) }
            }
        }
        val gatewayHeaders = mutableMapOf<String, String>().apply {
            authHeader?.also {
                put(it.first, it.second)
            }
            put("authorization-type", "MOBILE")
            put("X-Device-Type", "M02")
            put("X-Nation", Constants.get("nation", ""))
            put("X-Timezone", Constants.get("timezone", ""))
            put("X-Utc-Offset", Constants.get("utc_offset", ""))
            put(
                "X-Lang",
                Constants.get("lang", "")
            )
            put(
                "X-Client-Lang",
                Localization.getLanguageString(context)
            )
        }
        // The caller's callback is wrapped, so ViewResponseHandler reports results only through the
        // forwarder.
        val listener = ResultForwarder(this)
        // The fixed coupon path is appended to the configured gateway base, which falls back to a
        // built-in default when Constants has no value.
        val requestUrl = "$megaGatewayServerUrl/coupon/v4.0/game/coupon/use"
        val request = Request(
            requestUrl,
            HttpMethod.POST,
            apiParam().toString().toByteArray(),
            "application/json",
            gatewayHeaders
        )
        Network.performRequest(request, ViewResponseHandler(listener))
    }
}
