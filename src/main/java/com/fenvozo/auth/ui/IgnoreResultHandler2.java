/*
 * Singleton one-argument callback that accepts any value, does nothing with it and returns Unit,
 * for places that need a handler whose result goes unused.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class IgnoreResultHandler2 extends Lambda implements Function1 {
    public static final IgnoreResultHandler2 INSTANCE = new IgnoreResultHandler2();

    public IgnoreResultHandler2() {
        super(1);
    }

    @Override
    public Object invoke(Object result) {
        // Ignore result
        return Unit.INSTANCE;
    }
}
