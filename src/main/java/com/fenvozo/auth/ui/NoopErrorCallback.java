/*
 * A shared Result callback with no effect beyond rejecting a null argument. Callers pass INSTANCE
 * when they need a callback but ignore the outcome.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoopErrorCallback extends Lambda<Unit> implements Function1<Result, Unit> {
    public static final NoopErrorCallback INSTANCE = new NoopErrorCallback();

    public NoopErrorCallback() {
        super(1);
    }

    @Override
    public Unit invoke(Result obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        return Unit.INSTANCE;
    }
}
