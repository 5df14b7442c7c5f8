/*
 * Closes the WithdrawFragment reached through FragmentResultCallback using its popBackStackSafely
 * helper, then passes the result to that fragment's resultCallback if one is set. This is the same
 * pop-then-report order the listeners in AccountManageFragment use. A null result throws before
 * anything is popped.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultForwarder extends Lambda implements Function1 {

    public final FragmentResultCallback fragmentResultCallback;

    public ResultForwarder(FragmentResultCallback fragmentResultCallback) {
        super(1);
        this.fragmentResultCallback = fragmentResultCallback;
    }

    @Override
    public Object invoke(Object obj) {
        Result result = (Result) obj;
        Intrinsics.checkNotNullParameter(result, "it");
        WithdrawFragment.popBackStackSafely(this.fragmentResultCallback.withdrawFragment);
        Function1 resultCallback = this.fragmentResultCallback.withdrawFragment.resultCallback;
        if (resultCallback != null) {
            Unit unit = (Unit) resultCallback.invoke(result);
        }
        return Unit.INSTANCE;
    }
}
