/*
 * Pairs a FindPasswordResultHandler with one Result, so that the handler's callback can be called
 * later with that result. invoke reads the callback field at call time and returns Unit.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultDispatchAction5 extends Lambda implements Function0 {
    public final FindPasswordResultHandler owner;
    public final Result result;

    public ResultDispatchAction5(FindPasswordResultHandler findPasswordResultHandler, Result result) {
        super(0);
        this.owner = findPasswordResultHandler;
        this.result = result;
    }

    @Override
    public Object invoke() {
        this.owner.callback.invoke(this.result);
        return Unit.INSTANCE;
    }
}
