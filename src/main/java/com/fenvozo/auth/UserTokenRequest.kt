/*
 * Posts a prepared body to the user_token endpoint and delivers the parsed AccessToken through an
 * optional callback. The reply goes through AccessTokenCodeHandler. With a null callback the
 * request still runs and its outcome is dropped.
 */
package com.fenvozo.auth

import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result

import org.json.JSONObject

internal class UserTokenRequest(
    val serverUrl: String,
    val callback: ((Result, AccessToken?) -> Unit)?
) : ((JSONObject) -> Unit) {
    override fun invoke(requestBody: JSONObject) {
        // Wrapping gives AccessTokenCodeHandler a non-null function even when callback is null.
        val resultHandler: (Result, AccessToken?) -> Unit = { result, token -> callback?.invoke(result, token) }
        val request = Request(
            "$serverUrl/auth/v5/user_token",
            HttpMethod.POST,
            requestBody.toString().toByteArray(),
            "application/json"
        )
        Network.performRequest(
            request,
            AccessTokenCodeHandler(resultHandler)
        )
    }
}
