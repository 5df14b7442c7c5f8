/*
 * Receives device info from an asynchronous collector, adds it to a prepared JSON body and posts
 * that body to the gateway's authorization-code endpoint. The response goes through
 * NetworkResponseAdapter to a LinkFlagResultCallback, which is handed this instance.
 */
package com.fenvozo.auth

import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result
import org.json.JSONObject

internal class AuthCodeRequestCallback(
    private val requestBody: JSONObject,
    private val serverUrl: String,
    private val headers: Map<String, String>,
    val callback: (Result, Map<String, String>) -> Unit
) : (JSONObject) -> Unit {
    override fun invoke(deviceInfo: JSONObject) {
        // This changes the caller's body object in place, so device info is added to the same
        // JSONObject that was built earlier.
        requestBody.putIgnoreException("device_info", deviceInfo)

        val url = "$serverUrl/auth/v3/gamecenter/authorization/code"
        val handler = LinkFlagResultCallback(this)
        val request = Request(
            url,
            HttpMethod.POST,
            requestBody.toString().toByteArray(),
            "application/json",
            headers
        )
        Network.performRequest(request, NetworkResponseAdapter(handler))
    }
}
