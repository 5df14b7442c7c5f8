/*
 * A deferred call that hands its stored Result to its stored one-argument callback when invoked.
 * The callback is called with no null check.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultDeliveryTask extends Lambda implements Function0 {
    public final Function1<? super Result, Unit> callback;
    public final Result result;

    public ResultDeliveryTask(Function1<? super Result, Unit> function1, Result result) {
        super(0);
        this.callback = function1;
        this.result = result;
    }

    @Override
    public Object invoke() {
        callback.invoke(result);
        return Unit.INSTANCE;
    }
}
