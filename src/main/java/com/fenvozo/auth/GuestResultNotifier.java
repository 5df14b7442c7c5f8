package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Deferred call that delivers the captured Result and String to the guest provider callback when
 * invoked.
 */
public final class GuestResultNotifier extends Lambda implements Function0 {
    public final GuestProvider.Companion.LinkedPlayerIdLogCallback callback;
    public final Result result;
    public final String value;

    public GuestResultNotifier(GuestProvider.Companion.LinkedPlayerIdLogCallback callback, Result result, String value) {
        super(0);
        this.callback = callback;
        this.result = result;
        this.value = value;
    }

    @Override
    public Object invoke() {
        callback.val$callback.invoke(result, value);
        return Unit.INSTANCE;
    }
}
