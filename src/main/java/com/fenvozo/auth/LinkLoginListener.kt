/*
 * Continues User.link after the provider's own login. A failed login ends there, at the callback.
 * A successful one requests the client key with an RsaKeyCallback that carries this listener, the
 * provider's type and the map the provider returned.
 */
package com.fenvozo.auth

import android.app.Activity
import com.fenvozo.base.result.Result

/**
 * User.link's provider login: with the provider's map, fetches the client key and goes on to the
 * terms for register (RsaKeyCallback); a failed login goes to the callback.
 */
internal class LinkLoginListener(
    @JvmField val user: User,
    @JvmField val callback: (Result) -> Unit,
    private val activity: Activity,
    private val provider: Provider
) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        if (!result.isSuccessful) {
            callback(result)
            return
        }
        // The request gets the activity's application context, not the activity itself.
        val context = activity.applicationContext
        Auth.requestInit(context, RsaKeyCallback(this, context, provider.providerType, map))
    }
}
