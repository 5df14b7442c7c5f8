/*
 * Stores a Result next to a one-argument callback so the callback can be run later with no
 * arguments; invoke forwards the Result and returns Unit.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultEmitter extends Lambda implements Function0 {
    public final kotlin.jvm.functions.Function1 flow;
    public final Result result;

    public ResultEmitter(kotlin.jvm.functions.Function1 termsFlow, Result result) {
        super(0);
        this.flow = termsFlow;
        this.result = result;
    }

    @Override
    public Object invoke() {
        flow.invoke(result);
        return Unit.INSTANCE;
    }
}
