/*
 * A shared Result callback that does nothing. It only rejects a null argument with an exception,
 * then returns Unit. Callers reuse INSTANCE instead of creating copies.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyResultCallback2 extends Lambda<Unit> implements Function1<Result, Unit> {
    public static final EmptyResultCallback2 INSTANCE = new EmptyResultCallback2();

    public EmptyResultCallback2() {
        super(1);
    }

    @Override
    public Unit invoke(Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        return Unit.INSTANCE;
    }
}
