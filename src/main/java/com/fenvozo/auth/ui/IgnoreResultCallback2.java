/*
 * Does the same as FallbackResultHandler: it rejects a null Result and otherwise ignores it,
 * returning Unit through one shared stateless instance.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreResultCallback2 extends Lambda implements Function1 {
    public static final IgnoreResultCallback2 instance = new IgnoreResultCallback2();

    public IgnoreResultCallback2() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Result) obj, "it");
        return Unit.INSTANCE;
    }
}
