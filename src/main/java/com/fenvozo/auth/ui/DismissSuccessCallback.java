/*
 * Closes an email verification screen and reports success. When invoked with any non-null Result,
 * it pops the fragment's back stack if allowed. It then passes a success Result and an empty map
 * to the fragment's resultCallback, if one is set. The incoming Result's own value is never looked
 * at.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissSuccessCallback extends Lambda implements Function1 {
    public final EmailVerifyFragment fragment;

    public DismissSuccessCallback(EmailVerifyFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final void onResult(Result it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The back stack is popped before the listener runs, so the listener is called after the
        // screen was asked to leave.
        EmailVerifyFragment.popBackStackIfAllowed(fragment);
        Function2<? super Result, ? super Map<String, String>, Unit> callback = fragment.resultCallback;
        if (callback != null) {
            callback.invoke(Result.Companion.getSuccessResult(), MapsKt.emptyMap());
        }
    }

    @Override
    public Object invoke(Object e1) {
        onResult((Result) e1);
        return Unit.INSTANCE;
    }

}
