/*
 * Holds a Result and a String. When invoked with no arguments, it passes both to the function
 * returned by the held LinkedPlayerIdLogCallback's getCallback, then returns Unit.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GuestResultNotifier extends Lambda<kotlin.Unit> implements Function0<kotlin.Unit> {
    public final LinkedPlayerIdLogCallback callback;
    public final Result result;
    public final String value;

    public GuestResultNotifier(LinkedPlayerIdLogCallback callback, Result result, String value) {
        super(0);
        this.callback = callback;
        this.result = result;
        this.value = value;
    }

    @Override
    public kotlin.Unit invoke() {
        // getCallback is read when this runs, not when the object is built.
        callback.getCallback().invoke(result, value);
        return Unit.INSTANCE;
    }
}
