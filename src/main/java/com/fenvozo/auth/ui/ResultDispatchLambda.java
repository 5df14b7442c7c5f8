/*
 * A one-argument callback that holds a dispatcher, a Result and a list given at construction. When
 * invoked, it checks that its argument is not null and then ignores it, passing the held Result
 * and list to the dispatcher's callback.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.internal.Intrinsics;

import com.fenvozo.base.result.Result;


import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultDispatchLambda extends Lambda<Unit> implements Function1<Result, Unit> {
    public final ResultListDispatcher dispatcher;
    public final Result result;
    public final List list;

    public ResultDispatchLambda(ResultListDispatcher dispatcher, Result result, List list) {
        super(1);
        this.dispatcher = dispatcher;
        this.result = result;
        this.list = list;
    }

    @Override
    public Unit invoke(Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The argument only has to be non-null; the dispatcher always receives the values captured
        // at construction.
        this.dispatcher.callback.invoke(this.result, this.list);
        return Unit.INSTANCE;
    }
}
