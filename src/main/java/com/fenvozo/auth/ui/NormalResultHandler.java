/*
 * Adapts a result from an email login flow into the owning EmailLoginFragment. A result equal to
 * EmailUI.canceledResult pops the back stack and then reports the cancellation to the owner's
 * resultCallback with a null second argument and an empty map. Any other result whose isCanceled()
 * is true only logs "view.signin.normal". All other results are ignored.
 */
package com.fenvozo.auth.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.MapsKt;

import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.result.Result;


import org.jetbrains.annotations.NotNull;

public final class NormalResultHandler extends Lambda<Unit> implements Function1<Result, Unit> {
    public final EmailLoginFragment owner;

    public NormalResultHandler(EmailLoginFragment owner) {
        super(1);
        this.owner = owner;
    }

    public final void handleResult(@NotNull Result result) {
        Intrinsics.checkNotNullParameter(result, "result");
        Result canceledResult = EmailUI.canceledResult;
        if (Intrinsics.areEqual(result, canceledResult)) {
            this.owner.popBackStackSafely();
            Function3 callback = this.owner.resultCallback;
            if (callback != null) {
                callback.invoke(canceledResult, null, MapsKt.emptyMap());
            }
        } else if (result.isCanceled()) {
            this.owner.logEvent("view.signin.normal");
        }

    }

    /**
     * Kotlin entry point: forwards to handleResult and returns Unit so the object can be passed
     * wherever a Function1<Result, Unit> is expected.
     */
    @Override
    public Unit invoke(Result result) {
        this.handleResult(result);
        return Unit.INSTANCE;
    }
}
