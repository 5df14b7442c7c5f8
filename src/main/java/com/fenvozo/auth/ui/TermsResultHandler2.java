/*
 * Decides whether a terms-of-service screen must be shown before a result is reported. A
 * successful result with a non-empty list of terms opens the terms UI for the activity and hands
 * the callback on, so that screen reports the outcome. Any other case passes the result and list
 * straight to the callback.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.termsofservice.TermsOfServiceData;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;

import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI;
import com.fenvozo.base.result.Result;


import java.util.List;

public final class TermsResultHandler2 extends Lambda<Unit> implements Function2<Result, List<TermsOfServiceData>, Unit> {

    public final Function2 callback;
    public final Activity activity;

    public TermsResultHandler2(Function2 callback,
                               Activity activity) {
        super(2);
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Result result, List<TermsOfServiceData> obj) {
        // Both arguments are null-checked first, so a null result or list throws before the
        // callback is reached.
        Result result1 = (Result) result;
        List list = (List) obj;

        Intrinsics.checkNotNullParameter(result1, "result");
        Intrinsics.checkNotNullParameter(list, "list");

        // Example: a successful result with an empty list skips the terms screen and calls the
        // callback at once with that empty list.
        if (result1.isSuccessful() && !list.isEmpty()) {
            TermsOfServiceUI.INSTANCE.launchTermsOfService(activity, list, false, callback);
        } else {
            this.callback.invoke(result1, list);
        }

        return Unit.INSTANCE;
    }
}
