/*
 * Decides whether fetched terms of service must be shown before the callback is told. A failed
 * fetch or an empty list goes straight to the callback. A fragment rejected by isFragmentUnusable
 * reports a cancel. Otherwise TermsOfServiceUI shows the list, with the same callback receiving
 * the outcome. invoke only forwards to onTermsFetched.
 */
package com.fenvozo.auth.ui;

import androidx.fragment.app.Fragment;

import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI;
import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TermsOfServiceChecker extends Lambda<Unit> implements Function2<Result, List<TermsOfServiceData>, Unit> {
    public final Function2 callback;
    public final Fragment fragment;

    public TermsOfServiceChecker(Function2 dispatchCallback, Fragment f) {
        super(2);
        callback = dispatchCallback;
        fragment = f;
    }

    public final void onTermsFetched(Result r, List<TermsOfServiceData> list) {
        Intrinsics.checkNotNullParameter(r, "result");
        Intrinsics.checkNotNullParameter(list, "list");
        if (!r.isSuccessful()) {
            // On failure the fetched list is replaced with an empty one, so the callback never
            // gets terms together with an error.
            callback.invoke(r, CollectionsKt.emptyList());
            return;
        }
        if (list.isEmpty()) {
            // A successful fetch with nothing to agree to passes the original result and the empty
            // list through unchanged.
            callback.invoke(r, list);
            return;
        }
        TermsOfServiceUI instance = TermsOfServiceUI.INSTANCE;
        if (TermsOfServiceUI.INSTANCE.isFragmentUnusable(fragment)) {
            // Example: a successful fetch of two terms for a fragment that isFragmentUnusable
            // rejects produces the canceled result and an empty list, not the two terms.
            callback.invoke(Result.Companion.getCanceledResult(), CollectionsKt.emptyList());
            return;
        }
        instance.showTermsList(fragment, list, false, callback);
    }

    @Override
    public Unit invoke(Result result, List<TermsOfServiceData> list) {
        onTermsFetched(result, list);
        return Unit.INSTANCE;
    }
}
