/*
 * A singleton Result callback that does nothing. The argument is cast to Result, so a non-Result
 * throws ClassCastException, and null is rejected before Unit is returned.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoopResultCallback extends Lambda implements Function1 {
    public static final NoopResultCallback INSTANCE = new NoopResultCallback();

    public NoopResultCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Result) obj, "it");
        return Unit.INSTANCE;
    }
}
