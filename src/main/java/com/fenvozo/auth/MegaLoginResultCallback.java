/*
 * Handles the outcome of a first login attempt made through the parent ProviderLoginRequest. On
 * success it stores the token and reports the result and token to the original precheck callback.
 * On failure it retries through Auth.requestLogin for the same provider type and fields, with the
 * boolean argument false, and MarinaLoginHandler handles that second attempt.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

public final class MegaLoginResultCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final ProviderLoginRequest parent;

    public MegaLoginResultCallback(ProviderLoginRequest providerLoginRequest) {
        super(2);
        this.parent = providerLoginRequest;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Result megaLoginResult = (Result) o;
        AccessToken megaAccessToken = (AccessToken) o2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(megaLoginResult, "megaLoginResult");
        if (megaLoginResult.isSuccessful()) {
            Context applicationContext = this.parent.parent.precheck.activity.getApplicationContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "activity.applicationContext");
            // A successful result without a token throws here, before anything is saved or
            // reported.
            kotlin.jvm.internal.Intrinsics.checkNotNull(megaAccessToken);
            // The token is saved before the precheck callback is invoked.
            Auth.setAccessToken(applicationContext, megaAccessToken);
            this.parent.parent.precheck.callback.invoke(megaLoginResult, megaAccessToken);
        } else {
            Auth auth = Auth.INSTANCE;
            Context applicationContext2 = this.parent.parent.precheck.activity.getApplicationContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext2, "activity.applicationContext");
            // The failed megaLoginResult is not passed on; MarinaLoginHandler, which holds this
            // object, receives the retry's outcome instead.
            auth.requestLogin(
                    applicationContext2,
                    this.parent.parent.precheck.provider.getProviderType(),
                    this.parent.fields,
                    false,
                    new MarinaLoginHandler(this)
            );
        }
        return kotlin.Unit.INSTANCE;
    }
}
