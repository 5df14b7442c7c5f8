/*
 * Holds a two-argument function and the result and list to pass to it, and makes that call only
 * when the object is invoked as a no-argument function. This lets the callback be queued to run
 * later.
 */
package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class ResultListCallbackTask extends Lambda<Unit> implements Function0<Unit> {

    public ResultListCallbackTask(kotlin.jvm.functions.Function2 listResultCallbackHolder, Result result, List list) {
        super(0);
        holder = listResultCallbackHolder;
        this.result = result;
        this.list = list;
    }

    @Override
    public Unit invoke() {
        // No null checks are made here; whatever was captured is passed as it is.
        holder.invoke(result, list);
        return Unit.INSTANCE;
    }

    public final kotlin.jvm.functions.Function2 holder;

    public final Result result;

    public final List list;
}
