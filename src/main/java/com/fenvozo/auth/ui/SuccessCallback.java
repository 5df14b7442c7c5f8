/*
 * Ignores its argument and reports the shared success Result to the wrapped callback, doing
 * nothing when that callback is null.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SuccessCallback extends Lambda implements Function1 {
    public final Function1 callback;

    public SuccessCallback(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object p1) {
        Function1 callback = this.callback;
        if (callback != null) {
            callback.invoke(Result.Companion.getSuccessResult());
        }
        return Unit.INSTANCE;
    }
}
