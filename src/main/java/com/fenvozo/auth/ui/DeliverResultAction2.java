/*
 * Holds a result so a no-argument action can later pass it to host.callback, the single-argument
 * counterpart of DeliverMapAction.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeliverResultAction2 extends Lambda implements Function0 {
    public final ResultCallbackHolder host;
    public final Result result;

    public DeliverResultAction2(ResultCallbackHolder host, Result result) {
        super(0);
        this.host = host;
        this.result = result;
    }

    @Override
    public Object invoke() {
        // The callback is read from the holder only when this runs, not when the action is built.
        this.host.callback.invoke(this.result);
        return Unit.INSTANCE;
    }
}
