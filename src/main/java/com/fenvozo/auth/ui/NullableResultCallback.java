/*
 * Adapts an Integer-taking callback to an optional Result callback. Whatever the integer's value,
 * it passes Result.Companion.getSuccessResult() to the stored callback, or does nothing when that
 * callback is null.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NullableResultCallback extends Lambda<Unit> implements Function1<Integer, Unit> {

    public final Function1 callback;

    public NullableResultCallback(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(Integer i) {
        // Unboxing makes a null argument throw even though the value is ignored.
        i.intValue();
        Function1 callback = this.callback;
        if (callback != null) {
            callback.invoke(Result.Companion.getSuccessResult());
        }
        return Unit.INSTANCE;
    }
}
