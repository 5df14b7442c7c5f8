/*
 * A shared callback that ignores its Result: INSTANCE throws through the Kotlin intrinsic check
 * when given null, and otherwise returns Unit with no other effect.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissResultCallback extends Lambda implements Function1 {

    public static final DismissResultCallback INSTANCE = new DismissResultCallback();

    public DismissResultCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Result) obj, "it");
        return Unit.INSTANCE;
    }

}
