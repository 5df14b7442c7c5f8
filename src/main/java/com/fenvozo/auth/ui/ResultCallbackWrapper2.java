/*
 * Forwards a non-null result to the listener held by a ResultCallbackHolder. holder.listener is
 * read on each call rather than captured at construction, and a null result throws before anything
 * is forwarded.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultCallbackWrapper2 extends Lambda implements Function1 {

    public final ResultCallbackHolder holder;

    public ResultCallbackWrapper2(ResultCallbackHolder holder) {
        super(1);
        this.holder = holder;
    }

    @Override
    public Object invoke(Object obj) {
        Result result = (Result) obj;
        Intrinsics.checkNotNullParameter(result, "it");
        this.holder.listener.invoke(result);
        return Unit.INSTANCE;
    }
}
