/*
 * Turns any integer choice into a success report. The value is unboxed and ignored, and the
 * callback, if not null, receives the shared success result.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SuccessResultNotifier extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final Function1 callback;

    public SuccessResultNotifier(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(Integer obj) {
        // Unboxing a null Integer throws NullPointerException here, before the callback runs.
        obj.intValue();
        Function1 callback = this.callback;
        if (callback != null) {
            callback.invoke(Result.Companion.getSuccessResult());
        }
        return Unit.INSTANCE;
    }
}
