/*
 * Captures a two-argument function with a result and a map, and makes the call only when invoked
 * as a no-argument function, so the call can be deferred.
 */
package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class ResultMapCallback extends Lambda<Unit> implements Function0<Unit> {

    public ResultMapCallback(kotlin.jvm.functions.Function2 resultCallbackHolder, Result result,
            Map map) {
        super(0);
        holder = resultCallbackHolder;
        this.result = result;
        this.map = map;
    }

    @Override
    public Unit invoke() {
        // Passes the captured objects as they are, with no null or type checks.
        holder.invoke(result, map);
        return Unit.INSTANCE;
    }

    public final kotlin.jvm.functions.Function2 holder;

    public final Result result;

    public final Map map;
}
