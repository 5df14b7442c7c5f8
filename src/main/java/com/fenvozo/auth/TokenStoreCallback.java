/*
 * Receives the token result of the login started through LoginPrecheck. On success it stores the
 * token through Auth.setAccessToken with the activity's application context. In every case it then
 * passes the result and token to the precheck's callback.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TokenStoreCallback extends Lambda implements Function2 {
    public final LoginCallback login;

    public TokenStoreCallback(LoginCallback login) {
        super(2);
        this.login = login;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Result result = (Result) obj;
        AccessToken token = (AccessToken) obj2;
        if (result.isSuccessful()) {
            Context applicationContext = this.login.precheck.activity.getApplicationContext();
            // A successful result with a null token throws here, so nothing is stored or reported.
            Intrinsics.checkNotNull(token);
            Auth.setAccessToken(applicationContext, token);
        }
        this.login.precheck.callback.invoke(result, token);
        return Unit.INSTANCE;
    }
}
