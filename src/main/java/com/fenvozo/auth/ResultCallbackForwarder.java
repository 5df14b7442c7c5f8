/*
 * Passes a Result unchanged to the callback held by the parent WakeUpRequest, after rejecting a
 * null Result.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

public final class ResultCallbackForwarder extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final WakeUpRequest parent;

    public ResultCallbackForwarder(WakeUpRequest wakeUpRequest) {
        super(1);
        this.parent = wakeUpRequest;
    }

    @Override
    public Object invoke(Object o) {
        // An argument that is not a Result throws ClassCastException before the null check runs.
        Result result = (Result) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        this.parent.callback.invoke(result);
        return kotlin.Unit.INSTANCE;
    }
}
