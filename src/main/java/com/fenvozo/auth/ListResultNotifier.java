/*
 * Defers a two-argument callback: the constructor stores the callback, a Result and a List, and
 * invoke passes the Result and List to it unchanged and returns Unit.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListResultNotifier extends Lambda implements Function0 {
    public final kotlin.jvm.functions.Function2 flow;
    public final Result result;
    public final List list;

    public ListResultNotifier(kotlin.jvm.functions.Function2 tokenFlowState, Result result, List list) {
        // Arity 0, so invoke takes no arguments.
        super(0);
        this.flow = tokenFlowState;
        this.result = result;
        this.list = list;
    }

    @Override
    public Object invoke() {
        flow.invoke(result, list);
        return Unit.INSTANCE;
    }
}
