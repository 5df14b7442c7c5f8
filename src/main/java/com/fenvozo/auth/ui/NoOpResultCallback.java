package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import g.b0.c.i_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A shared callback that null-checks its result and otherwise does nothing.
 */
public final class NoOpResultCallback extends Lambda implements Function1 {
    public static final NoOpResultCallback INSTANCE = new NoOpResultCallback();

    public NoOpResultCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object result) {
        i_2.c((Result) result, "it");
        return Unit.INSTANCE;
    }
}
