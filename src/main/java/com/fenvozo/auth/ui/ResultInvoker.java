/*
 * A no-argument function that stores a holder and a Result when it is built, and when invoked
 * passes that Result to the holder's callback.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultInvoker extends Lambda implements Function0 {
    public final ListResultCallbackHolder holder;
    public final Result result;

    public ResultInvoker(ListResultCallbackHolder listResultCallbackHolder, Result result) {
        super(0);
        this.holder = listResultCallbackHolder;
        this.result = result;
    }

    @Override
    public Object invoke() {
        // The callback is read from the holder at invoke time, so a callback replaced after
        // construction is the one that receives the result.
        this.holder.callback.invoke(this.result);
        return Unit.INSTANCE;
    }
}
