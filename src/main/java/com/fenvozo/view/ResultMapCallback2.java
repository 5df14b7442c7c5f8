/*
 * Captures a result and a map when built and hands both to the two-argument owner when invoked, so
 * the delivery can be deferred.
 */
package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import java.util.Map;

/**
 * UI-thread task that delivers a result and map to the caller's listener.
 */
public final class ResultMapCallback2 extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function2 owner;
    public final Result result;
    public final Map map;

    public ResultMapCallback2(kotlin.jvm.functions.Function2 owner, Result result,
                       Map map) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.map = map;
    }

    @Override
    public Object invoke() {
        // No null checks happen here; the captured values reach the owner as they are.
        this.owner.invoke(this.result, this.map);
        return kotlin.Unit.INSTANCE;
    }
}
