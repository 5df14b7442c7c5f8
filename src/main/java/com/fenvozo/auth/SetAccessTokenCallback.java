/*
 * Holds a token until a preceding step reports its result. On success the token becomes Auth's
 * current one, and in every case the result and the same token go to the two-argument callback.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SetAccessTokenCallback extends Lambda implements Function1 {
    public final Context context;

    public final AccessToken accessToken;

    public final Function2 callback;

    @Override
    public Object invoke(Object obj) {
        Result result = (Result) obj;
        // On failure the token is still passed along but not stored.
        if (result.isSuccessful()) {
            Auth.setAccessToken(
                context,
                accessToken
            );
        }
        callback.invoke(result, accessToken);
        return Unit.INSTANCE;
    }

    public SetAccessTokenCallback(Context context, AccessToken accessToken, Function2 callback) {
        super(1);
        this.context = context;
        this.accessToken = accessToken;
        this.callback = callback;
    }
}
