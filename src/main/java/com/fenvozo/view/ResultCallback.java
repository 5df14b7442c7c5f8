/*
 * Holds one result and passes it to the single-argument owner when invoked, so the delivery can be
 * queued and run later.
 */
package com.fenvozo.view;

import com.fenvozo.base.result.Result;

/**
 * UI-thread task that delivers a single result to the caller's listener.
 */
public final class ResultCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function1 owner;
    public final Result result;

    public ResultCallback(kotlin.jvm.functions.Function1 owner, Result result) {
        super(0);
        this.owner = owner;
        this.result = result;
    }

    @Override
    public Object invoke() {
        // The owner's return value is ignored; invoke always yields Unit.
        this.owner.invoke(this.result);
        return kotlin.Unit.INSTANCE;
    }
}
