/*
 * Handles the RSA public key step of a register flow. A failure goes straight to the listener's
 * callback. On success it fetches the terms of service for registration and hands them to a
 * TermsListCallback, which carries this object and the key. The context, provider type and headers
 * are kept here so the later register call can read them.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.auth.termsofservice.TermsOfService;
import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class RsaKeyCallback extends Lambda<kotlin.Unit> implements Function2<Result, String, kotlin.Unit> {
    public final LinkLoginListener parent;

    public final Context context;

    public final int providerType;

    public final Map headers;

    @Override
    public kotlin.Unit invoke(Result getRsaPublicKeyResult, String publicKey) {
        if (!getRsaPublicKeyResult.isSuccessful()) {
            this.parent.callback.invoke(getRsaPublicKeyResult);
        } else {
            User user = this.parent.user;
            Context context = this.context;
            TermsListCallback termsListCallback = new TermsListCallback(this, publicKey);
            // This only dereferences the user, so a null user throws before the fetch starts.
            user.getClass();
            TermsOfService.fetchForRegister(
                context,
                new TermsAgreementCallback(termsListCallback)
            );
        }
        return Unit.INSTANCE;
    }

    public RsaKeyCallback(LinkLoginListener parent, Context context, int providerType, Map headers) {
        super(2);
        this.parent = parent;
        this.context = context;
        this.providerType = providerType;
        this.headers = headers;
    }
}
