package com.fenvozo.auth.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.fenvozo.base.result.Result;


import java.util.Map;

/**
 * Deferred call that passes Function0 stored result and map to the owner's callback when run with no
 * arguments.
 */
public final class ResultInvoker3 extends Lambda implements Function0 {
    public final FindPasswordHolder owner;
    public final Result $result;
    public final Map $map;

    public ResultInvoker3(FindPasswordHolder owner, Result result, Map map) {
        super(0);
        this.owner = owner;
        this.$result = result;
        this.$map = map;
    }

    @Override
    public Object invoke() {
        // The callback is read from the owner at call time, not at construction.
        owner.callback.invoke(this.$result, this.$map);
        return Unit.INSTANCE;
    }
}
