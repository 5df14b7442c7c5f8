/*
 * Sends an immediate heartbeat log every intervalSec seconds, the first after one full wait, and
 * skips beats while Auth.isRegistering; it loops until its coroutine is cancelled.
 */
package com.fenvozo.auth

import android.content.Context
import kotlinx.coroutines.delay

suspend fun runHeartbeatTimer(intervalSec: Int, context: Context) {
    delay((intervalSec * 1000).toLong())
    while (true) {
        if (!Auth.isRegistering) {
            Auth.addLog(context, "heartbeat", sendImmediately = true)
        }
        delay((intervalSec * 1000).toLong())
    }
}
