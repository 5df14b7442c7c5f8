/*
 * Turns any non-null result into a success for the reset-password flow. It pops the owning
 * fragment's back stack and reports a success result with an empty map.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SuccessResultHandler extends Lambda implements Function1 {
    public final ResultHostHolder host;

    public SuccessResultHandler(ResultHostHolder host) {
        super(1);
        this.host = host;
    }

    public final void handleResult(Result result) {
        Intrinsics.checkNotNullParameter(result, "it");
        // Reaches the fragment through host.owner.fragment; popping is guarded inside
        // popBackStackSafely, and the callback below runs whether or not the pop happened.
        ResetPasswordFragment2.popBackStackSafely(this.host.owner.fragment);
        Function2 function2 = this.host.owner.fragment.resultCallback;
        if (function2 == null) {
            return;
        }
        // The incoming result is ignored. A success result and an empty map are always sent, for
        // example a failed result in still gives success out.
        function2.invoke(Result.Companion.getSuccessResult(), MapsKt.emptyMap());
    }

    @Override
    public Object invoke(Object o) {
        handleResult((Result) o);
        return Unit.INSTANCE;
    }
}
