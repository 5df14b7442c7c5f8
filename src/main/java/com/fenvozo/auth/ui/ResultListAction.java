/*
 * Binds a Result and a List when it is built. When invoked with any non-null Result, it passes
 * that stored pair to a two-argument callback. The Result given to invoke is only null-checked and
 * is not forwarded.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultListAction extends Lambda<Unit> implements Function1<Result, Unit> {
    public final Result result;
    public final List list;

    public final Function2 callback;

    public ResultListAction(Function2 callback, Result result, List list) {
        super(1);
        this.callback = callback;
        this.result = result;
        this.list = list;
    }

    @Override
    public Unit invoke(Result obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        this.callback.invoke(this.result, this.list);
        return Unit.INSTANCE;
    }
}
