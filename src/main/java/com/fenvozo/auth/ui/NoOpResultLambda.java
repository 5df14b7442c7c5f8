/*
 * A singleton one-argument callback that accepts a Result, rejects a null argument with Kotlin's
 * parameter check, and otherwise ignores the value and returns Unit.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.internal.Intrinsics;

import com.fenvozo.base.result.Result;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpResultLambda extends Lambda<Unit> implements Function1<Result, Unit> {
    public static final NoOpResultLambda INSTANCE = new NoOpResultLambda();

    public NoOpResultLambda() {
        super(1);
    }

    @Override
    public Unit invoke(Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }
}
