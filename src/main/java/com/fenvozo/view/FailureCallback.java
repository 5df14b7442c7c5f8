/*
 * Captures a result and a map at construction and replays them to the two-argument owner when
 * invoked, so the call can be queued and run later.
 */
package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import java.util.Map;

/**
 * Posted task that delivers a result and map to the caller's listener.
 */
public final class FailureCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function2 owner;
    public final Result result;
    public final Map map;

    public FailureCallback(kotlin.jvm.functions.Function2 owner, Result result, Map map) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.map = map;
    }

    @Override
    public Object invoke() {
        // Always returns Unit; whatever the owner returns is discarded.
        this.owner.invoke(this.result, this.map);
        return kotlin.Unit.INSTANCE;
    }
}
