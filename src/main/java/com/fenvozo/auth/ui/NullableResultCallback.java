package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NullableResultCallback extends Lambda implements Function1 {

    public final Function1 callback;

    public NullableResultCallback(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object i) {
        ((Number) i).intValue();
        Function1 callback = this.callback;
        // A null callback turns this into a no-op.
        if (callback != null) {
            callback.invoke(Result.Companion.getSuccessResult());
        }
        return Unit.INSTANCE;
    }
}
