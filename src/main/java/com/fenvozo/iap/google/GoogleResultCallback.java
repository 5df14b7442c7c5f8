/*
 * Deferred single-Result delivery: keeps a one-argument callback and a Result, and invoke calls
 * the callback with that Result. It behaves the same as ErrorCallbackInvoker and
 * ErrorResultInvoker.
 */
package com.fenvozo.iap.google;

import com.fenvozo.base.result.Result;

import kotlin.Unit;

public final class GoogleResultCallback extends kotlin.jvm.internal.Lambda<Unit>
        implements kotlin.jvm.functions.Function0<Unit> {
    public final kotlin.jvm.functions.Function1 callback;
    public final Result result;

    @Override()
    public Unit invoke() {
        callback.invoke(result);
        return Unit.INSTANCE;
    }

    public GoogleResultCallback(kotlin.jvm.functions.Function1 callback, Result result) {
        super(0);
        this.callback = callback;
        this.result = result;
    }
}
