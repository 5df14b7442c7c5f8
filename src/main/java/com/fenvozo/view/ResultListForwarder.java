/*
 * Wraps a two-argument callback for results and `ViewRequest` lists. It checks that both arguments
 * are non-null, then forwards them unchanged.
 */
package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class ResultListForwarder extends Lambda<Unit> implements Function2<Result, List<? extends ViewRequest>, Unit> {

    public ResultListForwarder(Function2 callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public Unit invoke(Result result, List<? extends ViewRequest> list) {
        // A null argument throws here, before `callback` is reached.
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(list, "list");
        callback.invoke(result, list);
        return Unit.INSTANCE;
    }

    /**
     * The callback receives the same result and list objects, not copies.
     */
    public final Function2<Result, List<? extends ViewRequest>, Unit> callback;
}
