/*
 * Applies a token refresh to the request's AccessToken. On success, the JSON reply updates that
 * same token object and its completionCallback runs; the listener gets the result either way.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result
import org.json.JSONObject

/** On a refreshed token, updates the request's token in place and runs its completion; the result is always reported. */
internal class RefreshResponseListener(private val request: RefreshRequest) : (Result, Any?) -> Unit {
    override fun invoke(result: Result, json: Any?) {
        if (result.isSuccessful) {
            // The reply is cast to JSONObject only on success.
            AccessToken.updateKeepingProfile(request.accessToken, json as JSONObject)
            request.accessToken.completionCallback?.invoke()
        }
        // Runs after the update, so the listener sees the refreshed token.
        request.listener?.invoke(result)
    }
}
