/*
 * Continues login after the terms of service for registration are fetched. A failure ends the flow
 * through the RSA public key callback's three-argument callback. On success it registers the
 * account with the public key, provider type, headers and terms list taken from the parent chain,
 * and RegisterResultCallback takes the outcome.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class RegisterTermsCallback extends Lambda<kotlin.Unit> implements Function2<Result, java.util.List<com.fenvozo.auth.termsofservice.TermsOfServiceData>, kotlin.Unit> {
    public final LoginResultHandler parent;

    @Override
    public kotlin.Unit invoke(Result result, java.util.List<com.fenvozo.auth.termsofservice.TermsOfServiceData> list) {
        if (!result.isSuccessful()) {
            // Both extra arguments are null on this path, so the caller must check the result
            // before using them.
            this.parent.rsaPublicKeyCallback.callback.invoke(result, null, null);
        } else {
            Auth auth = Auth.INSTANCE;
            Context context = this.parent.rsaPublicKeyCallback.context;
            LoginResultHandler loginResult = this.parent;
            String publicKey = loginResult.publicKey;
            RsaPublicKeyCallback rsaPublicKey = loginResult.rsaPublicKeyCallback;
            auth.requestRegister(
                context,
                publicKey,
                rsaPublicKey.providerType,
                rsaPublicKey.headers,
                list,
                new RegisterResultCallback(this)
            );
        }
        return Unit.INSTANCE;
    }

    public RegisterTermsCallback(LoginResultHandler parent) {
        super(2);
        this.parent = parent;
    }
}
