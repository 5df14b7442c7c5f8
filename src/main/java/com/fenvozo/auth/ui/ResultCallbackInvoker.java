/*
 * Zero-argument callback that holds a Result and, when invoked, passes it to owner.val$e, the
 * one-argument function on the ListResultDispatcher, returning Unit.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.fenvozo.base.result.Result;

public final class ResultCallbackInvoker extends Lambda implements Function0 {
    public final ListResultDispatcher owner;
    public final Result result;

    public ResultCallbackInvoker(ListResultDispatcher owner, Result result) {
        super(0);
        this.owner = owner;
        this.result = result;
    }

    @Override
    public Object invoke() {
        owner.val$e.invoke(result);
        return Unit.INSTANCE;
    }
}
