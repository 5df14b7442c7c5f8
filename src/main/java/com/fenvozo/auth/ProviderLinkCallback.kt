/*
 * Registers a new member once the client key arrives, passing the provider's type, its map and the
 * starter's terms agreement list to Auth.requestRegister; the access token comes back through
 * ActivityAccessTokenCallback. A failure, or a success without a key, goes to the starter's
 * callback with null.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

/** ProviderLoginStarter's other providers: with the client key, registers the member with the provider's map and terms. */
internal class ProviderLinkCallback(private val handler: ProviderLoginHandler, private val map: Map<String, String>) :
    (Result, String?) -> Unit {
    override fun invoke(result: Result, clientKey: String?) {
        val starter = handler.starter
        if (!result.isSuccessful || clientKey == null) {
            starter.callback.invoke(result, null)
            return
        }
        // The terms list is cast, unchecked, to a List of TermsOfServiceData.
        @Suppress("UNCHECKED_CAST")
        Auth.requestRegister(starter.activity.applicationContext, clientKey, starter.provider.providerType, map,
            starter.termsAgreementList as List<com.fenvozo.auth.termsofservice.TermsOfServiceData>, ActivityAccessTokenCallback(handler))
    }
}
