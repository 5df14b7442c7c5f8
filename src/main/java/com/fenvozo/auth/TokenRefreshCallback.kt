/*
 * Turns a refresh outcome into a token result. On success it stores the refreshed token in Auth
 * before passing it on; otherwise it passes null.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.result.Result

internal class TokenRefreshCallback(
    private val context: Context,
    private val accessToken: AccessToken,
    private val callback: (Result, AccessToken?) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        val token = if (result.isSuccessful) {
            Auth.setAccessToken(context, accessToken)
            accessToken
        } else null
        callback(result, token)
    }
}
