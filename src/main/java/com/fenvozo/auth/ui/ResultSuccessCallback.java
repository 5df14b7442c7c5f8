/*
 * Reports success for any integer input. The boxed invoke unboxes the value and calls the int
 * overload. That overload ignores the number and passes a success Result to the callback when one
 * is set.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultSuccessCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final Function1<? super Result, Unit> callback;

    public ResultSuccessCallback(Function1<? super Result, Unit> callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(Integer obj) {
        // Unboxing throws if the Integer is null, before the callback is reached.
        invoke(obj.intValue());
        return Unit.INSTANCE;
    }

    public void invoke(int i) {
        Function1<? super Result, Unit> _callback = callback;
        if (_callback != null) {
            _callback.invoke(Result.Companion.getSuccessResult());
        }
    }
}
