/*
 * Keeps a callback and a Result together; invoking it with no arguments calls the callback with
 * that Result and returns Unit.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultPoster extends Lambda implements Function0 {
    public final kotlin.jvm.functions.Function1 flow;
    public final Result result;

    public ResultPoster(kotlin.jvm.functions.Function1 tokenFlowState, Result result) {
        super(0);
        this.flow = tokenFlowState;
        this.result = result;
    }

    @Override
    public Object invoke() {
        flow.invoke(result);
        return Unit.INSTANCE;
    }
}
