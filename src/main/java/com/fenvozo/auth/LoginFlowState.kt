/*
 * Runs once device info is ready: it stores that info in requestBody under device_info and posts
 * the body as JSON to the gamecenter login path on serverUrl. The reply goes through
 * LoginResponseHandler and then ResultTokenCallback, which is handed this state object, including
 * its callback field.
 */
package com.fenvozo.auth

import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class LoginFlowState(
    val requestBody: JSONObject,
    val serverUrl: String,
    val headers: Map<String, String>,
    val callback: (Result, AccessToken?) -> Unit
) : (JSONObject) -> Unit {

    override fun invoke(deviceInfo: JSONObject) {
        requestBody.putIgnoreException("device_info", deviceInfo)
        Network.performRequest(
            Request(
                serverUrl + "/auth/v3/gamecenter/login",
                HttpMethod.POST,
                requestBody.toString().toByteArray(),
                "application/json",
                headers
            ),
            LoginResponseHandler(ResultTokenCallback(this))
        )
    }
}
