/*
 * Joins an earlier auth step to the gateway's link_account endpoint so the caller sees a single
 * Result. A failed step returns at once with no request; otherwise the body is built from the
 * step's map, the stored token and config values, and the reply is judged by return_code.
 */
package com.fenvozo.auth

import android.content.Context

import com.fenvozo.base.constants.Constants
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.Request
import com.fenvozo.base.result.Result

import org.json.JSONObject

/**
 * Runs after an auth step. It posts that step's auth_code with the token's refresh token to
 * link_account. The reply reaches callback through ReturnCodeResultHandler.
 */
internal class LinkAccountCallback(
    val callback: (Result) -> Unit,
    val accessToken: AccessToken,
    val context: Context
) : Function2<Result, Map<String, String?>, Unit> {
    override fun invoke(result: Result, authResult: Map<String, String?>) {
        if (!result.isSuccessful) {
            callback.invoke(result)
            return
        }
        // The gateway URL comes from Constants and falls back to the literal default when the key
        // is unset.
        val serverUrl = Constants.get("gateway_url", "https://apis.gateway.example")
        val authToken = accessToken.token
        val language = Localization.getLanguageString(context)
        // The access token and the device language from Localization are both handed to
        // buildHeaders for this call.
        val headers = AuthRequests.buildHeaders(authToken, language)
        val requestBody = JSONObject()

        // The map lookup yields null when the earlier step returned no auth_code entry.
        requestBody.putIgnoreException("auth_code", authResult["auth_code"])
        requestBody.putIgnoreException("refresh_token", accessToken.refreshToken)
        // market_game_id falls back to an empty string when it is not configured.
        requestBody.putIgnoreException("market_game_id", Constants.get("market_game_id", ""))
        val request = Request(
            "$serverUrl/member/v3/gamecenter/link_account",
            HttpMethod.POST,
            requestBody.toString().toByteArray(),
            "application/json",
            headers
        )
        Network.performRequest(request, ReturnCodeResultHandler(callback))
    }
}
