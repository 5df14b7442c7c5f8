/*
 * Ends the session when invoked, using the context held in its field.
 */
package com.fenvozo.auth

import android.content.Context

/** The server's forced-logout codes (NetworkObserver: 40103, 40104, 40303, 40304) end the session. */
internal object NetworkStateObserver : () -> Unit {
    /**
     * While this is null, invoke does nothing.
     */
    var context: Context? = null

    override fun invoke() {
        context?.let { Auth.clearSession(it) }
    }
}
