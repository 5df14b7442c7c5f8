/*
 * Packs a result and a map with their two-argument receiver, so a scheduler can run the delivery
 * later without arguments.
 */
package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import java.util.Map;

/**
 * Posted task that delivers a result and map to the caller's listener.
 */
public final class ResultMapRelay extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function2 owner;
    public final Result result;
    public final Map map;

    public ResultMapRelay(kotlin.jvm.functions.Function2 owner, Result result, Map map) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.map = map;
    }

    @Override
    public Object invoke() {
        // Delivers the captured pair as it is, with no null checks, and returns Unit whatever the
        // owner returns.
        this.owner.invoke(this.result, this.map);
        return kotlin.Unit.INSTANCE;
    }
}
