/*
 * Forwards an integer to an optional callback. The argument is unboxed through Number, so any
 * numeric box is accepted. A null callback makes the call a no-op.
 */
package com.fenvozo.auth.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntCallbackAdapter2 extends Lambda implements Function1 {
    public final Function1 callback;

    public IntCallbackAdapter2(Function1 callback1) {
        super(1);
        callback = callback1;
    }

    @Override
    public Object invoke(Object obj) {
        int value = ((Number) obj).intValue();
        Function1 callback = this.callback;
        if (callback != null) {
            // The value is boxed again as Integer, so a Long 5L arrives as Integer 5.
            callback.invoke(value);
        }
        return Unit.INSTANCE;
    }
}
