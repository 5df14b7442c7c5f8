/*
 * Receives the registration terms list after the RSA key step and registers the account with the
 * saved key, provider type and headers. A failed fetch goes to the link listener's callback two
 * levels up, and RegisterResultCallback2 handles the registration outcome.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TermsListCallback extends Lambda implements Function2 {
    public final RsaKeyCallback parent;

    public final String publicKey;

    @Override
    public Object invoke(Object obj, Object obj2) {
        Result getTermsOfServiceDataListForRegisterResult = (Result) obj;
        // The cast is unchecked, and on success the list goes to requestRegister as received, even
        // if it is empty.
        List list = (List) obj2;
        if (!getTermsOfServiceDataListForRegisterResult.isSuccessful()) {
            this.parent.parent.callback.invoke(getTermsOfServiceDataListForRegisterResult);
        } else {
            Auth auth = Auth.INSTANCE;
            Context context = this.parent.context;
            String publicKey = this.publicKey;
            RsaKeyCallback rsaKeyCallback = this.parent;
            auth.requestRegister(
                context,
                publicKey,
                rsaKeyCallback.providerType,
                rsaKeyCallback.headers,
                list,
                new RegisterResultCallback2(this)
            );
        }
        return Unit.INSTANCE;
    }

    public TermsListCallback(RsaKeyCallback parent, String publicKey) {
        super(2);
        this.parent = parent;
        this.publicKey = publicKey;
    }
}
