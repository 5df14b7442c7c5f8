/*
 * A shared no-op result callback: it throws NullPointerException for a null Result and otherwise
 * returns Unit, for callers that need a non-null listener.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FallbackResultHandler extends Lambda implements Function1 {
    /**
     * Single shared instance; the class holds no state.
     */
    public static final FallbackResultHandler instance = new FallbackResultHandler();

    public FallbackResultHandler() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Result) obj, "it");
        return Unit.INSTANCE;
    }
}
