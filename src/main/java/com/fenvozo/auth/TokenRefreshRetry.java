package com.fenvozo.auth;

import android.content.Context;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Retries a failed call once with a refreshed token, or passes the result through.
 */
public final class TokenRefreshRetry extends Lambda implements Function1 {
    public final AccessToken token;
    public final Function1 callback;
    public final Context context;

    public TokenRefreshRetry(AccessToken accessToken, Function1 callback, Context context) {
        super(1);
        this.token = accessToken;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public Object invoke(Object obj) {
        Result result = (Result) obj;
        // Only server errors other than 40303 lead to a refresh; success, client errors and 40303
        // go straight to the callback.
        if (result.isServerError() && result.getErrorCode() != 40303) {
            AccessToken.refresh(this.token, this.context, new TokenRefreshCallback(this));
        } else {
            this.callback.invoke(result);
        }
        return Unit.INSTANCE;
    }
}
