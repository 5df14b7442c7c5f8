/*
 * Wraps a Result and a one-argument callback as a no-argument function. Each invoke hands that
 * same Result to the callback, so delivery can be queued for later.
 */
package com.fenvozo.iap.google;

import com.fenvozo.base.result.Result;

import kotlin.Unit;

public final class ErrorResultInvoker extends kotlin.jvm.internal.Lambda<Unit>
        implements kotlin.jvm.functions.Function0<Unit> {
    public final kotlin.jvm.functions.Function1 callback;
    public final Result result;

    @Override()
    public Unit invoke() {
        callback.invoke(result);
        return Unit.INSTANCE;
    }

    public ErrorResultInvoker(kotlin.jvm.functions.Function1 callback, Result result) {
        super(0);
        this.callback = callback;
        this.result = result;
    }
}
