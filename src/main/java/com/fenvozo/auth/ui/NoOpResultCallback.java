/*
 * Stateless shared callback: it casts its argument to Result, checks that it is not null, and
 * returns Unit without doing anything else.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.internal.Intrinsics;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpResultCallback extends Lambda implements Function1 {
    public static final NoOpResultCallback INSTANCE = new NoOpResultCallback();

    public NoOpResultCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object result) {
        Intrinsics.checkNotNullParameter((Result) result, "it");
        return Unit.INSTANCE;
    }
}
