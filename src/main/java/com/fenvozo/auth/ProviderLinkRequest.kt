/*
 * Sends a gamecenter join request once device information is available. The prepared body is
 * completed with device_info and posted with the stored headers. The reply goes through
 * AccessTokenReturnCodeHandler and then TokenResultHandler, which receives this object and so can
 * reach listener.
 */
package com.fenvozo.auth

import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result

import org.json.JSONObject

internal class ProviderLinkRequest(
    val requestBody: JSONObject,
    val serverUrl: String,
    val headers: Map<String, String>,
    val listener: ((Result, AccessToken?) -> Unit)?
) : Function1<JSONObject, Unit> {
    override fun invoke(device: JSONObject) {
        // This writes into the shared requestBody, so a second invoke overwrites device_info on
        // the same object.
        requestBody.putIgnoreException("device_info", device)
		val resultHandler = TokenResultHandler(this)
        val request = Request(
             "$serverUrl/auth/v3/gamecenter/join",
             HttpMethod.POST,
             requestBody.toString().toByteArray(),
             "application/json",
             headers
         )
        Network.performRequest(
            request,
            AccessTokenReturnCodeHandler(resultHandler)
        )
    }
}
