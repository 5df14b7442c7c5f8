/*
 * Wraps a one-argument callback and a Result into a Function0; calling invoke delivers the stored
 * Result to the callback and returns Unit.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultNotifierAction extends Lambda implements Function0 {
    public final kotlin.jvm.functions.Function1 flow;
    public final Result result;

    public ResultNotifierAction(kotlin.jvm.functions.Function1 characterLoginFlow, Result result) {
        super(0);
        this.flow = characterLoginFlow;
        this.result = result;
    }

    @Override
    public Object invoke() {
        flow.invoke(result);
        return Unit.INSTANCE;
    }
}
