/*
 * Holds a Result until run, then gives it to the callback of its EmailVerifyResultHandler owner.
 * The owner's callback is read at call time, not when this object is built.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultCallbackInvoker2 extends Lambda implements Function0 {
    public final Result result;
    public final EmailVerifyResultHandler owner;

    public ResultCallbackInvoker2(EmailVerifyResultHandler owner, Result result) {
        super(0);
        this.owner = owner;
        this.result = result;
    }

    @Override
    public Object invoke() {
        owner.callback.invoke(result);
        return Unit.INSTANCE;
    }
}
