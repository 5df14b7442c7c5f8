/*
 * Decides whether to retry through a token refresh. A server error with any code other than 40303
 * calls AccessToken.requestTokenRefresh with the same token, context and callback. Every other
 * result, success included, goes straight to the callback.
 */
package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TokenRefreshRetry extends Lambda<kotlin.Unit> implements Function1<Result, Unit> {
    public final AccessToken token;
    public final Function1<? super Result, Unit> callback;
    public final Context context;

    public TokenRefreshRetry(AccessToken accessToken, Function1<? super Result, Unit> callback, Context context) {
        super(1);
        this.token = accessToken;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public Unit invoke(Result result) {
        if (result.isServerError() && result.getErrorCode() != 40303) {
            AccessToken.requestTokenRefresh(this.token, this.context, this.callback);
        } else {
            this.callback.invoke(result);
        }
        return Unit.INSTANCE;
    }
}
