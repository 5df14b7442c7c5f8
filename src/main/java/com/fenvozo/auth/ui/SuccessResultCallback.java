/*
 * Adapts a callback that takes a Result into one that takes an Integer. The incoming integer is
 * ignored, and the wrapped callback, when not null, always gets the success result.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SuccessResultCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final Function1 callback;

    public SuccessResultCallback(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(Integer obj) {
        Function1 callback = this.callback;
        if (callback != null) {
            callback.invoke(Result.Companion.getSuccessResult());
        }
        return Unit.INSTANCE;
    }
}
