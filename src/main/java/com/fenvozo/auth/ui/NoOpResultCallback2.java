/*
 * Shared callback that accepts a Result and does nothing with it. Use INSTANCE rather than
 * creating new objects.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpResultCallback2 extends Lambda implements Function1 {
    public static final NoOpResultCallback2 INSTANCE = new NoOpResultCallback2();

    public NoOpResultCallback2() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // The only effect is the non-null check; a null result throws instead of being ignored.
        Intrinsics.checkNotNullParameter((Result) o, "it");
        return Unit.INSTANCE;
    }
}
