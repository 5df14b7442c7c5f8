/*
 * Adapts a callback that receives an Integer: whatever value arrives, it passes Result.Companion's
 * success result to the wrapped one-argument callback. A null callback makes the call a no-op.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.fenvozo.base.result.Result;

public final class SuccessCallbackAdapter2 extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final Function1 callback;

    public SuccessCallbackAdapter2(Function1 callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(Integer which) {
        Function1 callback = this.callback;
        if (callback != null) {
            callback.invoke(Result.Companion.getSuccessResult());
        }
        return Unit.INSTANCE;
    }
}
