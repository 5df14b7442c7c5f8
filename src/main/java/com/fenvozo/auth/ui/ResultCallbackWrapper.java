/*
 * Turns a Result from a follow-up step into a call to the caller's callback, pairing success with
 * the access token captured at construction and any other outcome with a null token.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultCallbackWrapper extends Lambda implements Function2 {
    public final Function2 callback;
    public final AccessToken accessToken;

    public ResultCallbackWrapper(Function2 callback, AccessToken accessToken) {
        super(2);
        this.callback = callback;
        this.accessToken = accessToken;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Result result = (Result)p1;

        if (result.isSuccessful()) {
            // The shared success result replaces the incoming one, so callers see a single success
            // value.
            callback.invoke(Result.Companion.getSuccessResult(), accessToken);
        } else if (Intrinsics.areEqual(result, EmailUI.canceledResult)) {
            // EmailUI.canceledResult is mapped to the generic canceled result; the second argument
            // is never read.
            callback.invoke(Result.Companion.getCanceledResult(), null);
        } else {
            callback.invoke(result, null);
        }

        return Unit.INSTANCE;
    }
}
