/*
 * Shared, stateless one-argument callback that accepts a Result and does nothing with it beyond a
 * null check, for callers that must pass a callback but need no follow-up.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IgnoreResultCallback extends Lambda<Unit> implements Function1<Result, Unit> {
    public static final IgnoreResultCallback INSTANCE = new IgnoreResultCallback();

    public IgnoreResultCallback() {
        super(1);
    }

    @Override
    public Unit invoke(Result result) {
        // A null argument throws here, so even this no-op callback rejects null.
        Intrinsics.checkParameterIsNotNull(result, "it");
        return Unit.INSTANCE;
    }
}
