/*
 * Forwards a non-null result to the callback in the handler's state, looking up both state and
 * callback on each call. A null result throws before the callback is reached.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultDispatcher extends Lambda implements Function1 {

    public final ActiveAccountResultHandler handler;

    public ResultDispatcher(ActiveAccountResultHandler handler) {
        super(1);
        this.handler = handler;
    }

    @Override
    public Object invoke(Object obj) {
        Result result = (Result) obj;
        Intrinsics.checkNotNullParameter(result, "it");
        this.handler.state.callback.invoke(result);
        return Unit.INSTANCE;
    }
}
