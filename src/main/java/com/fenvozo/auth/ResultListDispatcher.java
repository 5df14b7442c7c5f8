/*
 * Defers a two-argument callback: the constructor captures a Result and a List, and the
 * no-argument invoke passes both to the callback in that order, then returns Unit.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultListDispatcher extends Lambda implements Function0 {
    public final kotlin.jvm.functions.Function2 flow;
    public final Result result;
    public final List list;

    public ResultListDispatcher(kotlin.jvm.functions.Function2 authFlow, Result result, List list) {
        super(0);
        this.flow = authFlow;
        this.result = result;
        this.list = list;
    }

    @Override
    public Object invoke() {
        flow.invoke(result, list);
        return Unit.INSTANCE;
    }
}
