/*
 * Wraps a two-argument callback, a Result and a parameter map as a no-argument Kotlin function, so
 * invoking it later calls holder.invoke(result, params) and returns Unit.
 */
package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultDispatchAction extends Lambda<Unit> implements Function0<Unit> {
    public final Map params;
    public final kotlin.jvm.functions.Function2 holder;
    public final Result result;

    public ResultDispatchAction(kotlin.jvm.functions.Function2 holder, Result result, Map params) {
        // Zero is the Lambda arity, matching Function0.
        super(0);
        this.holder = holder;
        this.result = result;
        this.params = params;
    }

    @Override
    public Unit invoke() {
        holder.invoke(result, params);
        return Unit.INSTANCE;
    }
}
