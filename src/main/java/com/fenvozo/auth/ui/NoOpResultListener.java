/*
 * A single shared one-argument function that casts its argument to Result, fails if it is null,
 * and otherwise does nothing and returns Unit.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpResultListener extends Lambda implements Function1 {
    public static final NoOpResultListener INSTANCE = new NoOpResultListener();

    public NoOpResultListener() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Result) obj, "it");
        return Unit.INSTANCE;
    }
}
