/*
 * Receives a login result and token for the MegaLoginResultCallback flow. On success it stores the
 * token through Auth.setAccessToken with the activity's application context. In every case it then
 * passes the result and token to the precheck's callback.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MarinaLoginHandler extends Lambda implements Function3 {
    public final MegaLoginResultCallback callback;

    public MarinaLoginHandler(MegaLoginResultCallback megaLoginResultCallback) {
        super(3);
        this.callback = megaLoginResultCallback;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        Result result = (Result) obj;
        AccessToken token = (AccessToken) obj2;
        if (result.isSuccessful()) {
            Context applicationContext = this.callback.parent.parent.precheck.activity.getApplicationContext();
            // A successful result must carry a token; a null one throws here before anything is
            // stored or reported.
            Intrinsics.checkNotNull(token);
            Auth.setAccessToken(applicationContext, token);
        }
        this.callback.parent.parent.precheck.callback.invoke(result, token);
        return Unit.INSTANCE;
    }
}
