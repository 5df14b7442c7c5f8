/*
 * Posts a user token refresh once device information arrives. device_info is added to the prepared
 * body. The reply passes through MemberResponseHandler into a RefreshResponseListener built from
 * this object, which holds the access token and listener.
 */
package com.fenvozo.auth

import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result

import org.json.JSONObject

internal class RefreshRequest(
    val accessToken: AccessToken,
    val requestBody: JSONObject,
    val serverUrl: String,
    val listener: ((Result) -> Unit)?
) : Function1<JSONObject, Unit> {
    override fun invoke(device: JSONObject) {
        requestBody.putIgnoreException("device_info", device)
        val resultHandler = RefreshResponseListener(this)
        // No header map is given here, unlike ProviderLinkRequest's join request.
        val request = Request(
            "$serverUrl/auth/v5/user_token/refresh",
            HttpMethod.POST,
            requestBody.toString().toByteArray(),
            "application/json"
        )
        Network.performRequest(
            request,
            MemberResponseHandler(resultHandler)
        )
    }
}
