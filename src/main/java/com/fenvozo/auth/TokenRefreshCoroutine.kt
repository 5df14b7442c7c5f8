package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.constants.Constants
import kotlinx.coroutines.delay

suspend fun refreshTokenLater(context: Context) {
    val tok = Auth.accessToken ?: return
    val expiresInSec = Constants.get("token_expires_in_sec", 21600)
    // Refresh after 80% of the lifetime; values outside 600..259200 seconds fall back to 21600
    val delayMs = ((if (600 <= expiresInSec && 259200 >= expiresInSec)
        expiresInSec else 21600) * 1000 * 0.8).toLong()
    delay(delayMs)
    tok.refresh(context, NoopResultCallback)
}
