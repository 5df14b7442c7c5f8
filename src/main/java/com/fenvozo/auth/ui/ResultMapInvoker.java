/*
 * Fixes a result and a map at construction and, when invoked with no arguments, passes both to the
 * mapper's $callback. Neither value is null-checked here.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultMapInvoker extends Lambda implements Function0 {

    public final UiThreadResultMapper mapper;

    public final Result result;

    public final Map map;

    public ResultMapInvoker(UiThreadResultMapper mapper, Result result, Map map) {
        super(0);
        this.mapper = mapper;
        this.result = result;
        this.map = map;
    }

    @Override
    public Object invoke() {
        this.mapper.$callback.invoke(this.result, this.map);
        return Unit.INSTANCE;
    }
}
