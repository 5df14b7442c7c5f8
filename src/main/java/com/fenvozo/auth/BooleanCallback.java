/*
 * Adapts a Boolean result to another one-argument callback by unboxing the value and reboxing it;
 * a null argument throws NullPointerException before the callback runs.
 */
package com.fenvozo.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BooleanCallback extends Lambda implements Function1 {
    public final Function1 callback;

    @Override
    public Object invoke(Object obj) {
        boolean actual = ((Boolean) obj).booleanValue();
        this.callback.invoke(Boolean.valueOf(actual));
        return Unit.INSTANCE;
    }

    public BooleanCallback(Function1 callback) {
        super(1);
        this.callback = callback;
    }
}
