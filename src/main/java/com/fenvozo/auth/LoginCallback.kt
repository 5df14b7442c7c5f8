/*
 * Continues LoginPrecheck after the provider's login: a failure goes to the precheck's callback
 * with a null second value, and a success sends the map on to the client-key request through
 * ProviderLoginRequest.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

/** LoginPrecheck's provider login: a failure goes to its callback, a map goes on to the client key and the login. */
internal class LoginCallback(@JvmField val precheck: LoginPrecheck) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        if (!result.isSuccessful) {
            precheck.callback.invoke(result, null)
            return
        }
        Auth.requestInit(precheck.activity.applicationContext, ProviderLoginRequest(this, map))
    }
}
