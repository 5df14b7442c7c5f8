/*
 * Inverts a Boolean result and passes it, with the fixed key given at construction, to a
 * two-argument callback; for example, true arrives as (false, key).
 */
package com.fenvozo.auth;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BooleanNegateCallback extends Lambda implements Function1 {
    public final Function2 callback;

    public final String key;

    @Override
    public Object invoke(Object obj) {
        // Unboxing throws on null, so the callback never sees a missing value.
        boolean actual = ((Boolean) obj).booleanValue();
        callback.invoke(
            actual ? Boolean.FALSE : Boolean.TRUE,
            key
        );
        return Unit.INSTANCE;
    }

    public BooleanNegateCallback(Function2 callback, String key) {
        super(1);
        this.callback = callback;
        this.key = key;
    }
}
