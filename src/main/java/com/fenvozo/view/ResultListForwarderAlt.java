/*
 * Wraps a two-argument callback for results and `ViewRequest` lists, checking that both arguments
 * are non-null before forwarding them unchanged.
 */
package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class ResultListForwarderAlt extends Lambda<Unit> implements Function2<Result, List<? extends ViewRequest>, Unit> {

    public ResultListForwarderAlt(Function2 callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public Unit invoke(Result result, List<? extends ViewRequest> list) {
        // A null argument throws here, so `callback` only ever receives non-null values.
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(list, "list");
        callback.invoke(result, list);
        return Unit.INSTANCE;
    }

    /**
     * The callback gets the same result and list objects that were passed in.
     */
    public final Function2<Result, List<? extends ViewRequest>, Unit> callback;
}
