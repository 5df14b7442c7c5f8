/*
 * Decides what happens to a fetched terms-of-service list before the caller's callback sees it:
 * failures and empty lists go straight to the callback, an unusable fragment turns the outcome
 * into a canceled result, and otherwise the list is shown for acceptance with the same callback
 * passed on to report the outcome.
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

public final class TermsOfServiceGate extends Lambda<Unit> implements Function2<Result, List<TermsOfServiceData>, Unit> {
    public final Function2 $callback;
    public final Fragment $fragment;

    public TermsOfServiceGate(Function2 callback, Fragment fragment) {
        super(2);
        this.$callback = callback;
        this.$fragment = fragment;
    }

    @Override
    public Unit invoke(Result result, List<TermsOfServiceData> list) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        Intrinsics.checkParameterIsNotNull(list, "list");
        if (!result.isSuccessful()) {
            // On failure the list is swapped for an empty one, so the callback never receives
            // terms alongside an unsuccessful result.
            this.$callback.invoke(result, CollectionsKt.emptyList());
            return Unit.INSTANCE;
        }
        if (list.isEmpty()) {
            this.$callback.invoke(result, list);
            return Unit.INSTANCE;
        }
        TermsOfServiceUI instance = TermsOfServiceUI.INSTANCE;
        if (TermsOfServiceUI.INSTANCE.isFragmentUnusable(this.$fragment)) {
            this.$callback.invoke(Result.Companion.getCanceledResult(), CollectionsKt.emptyList());
            return Unit.INSTANCE;
        }
        // The callback goes to the terms screen, so on this path the gate does not call it itself.
        instance.showTermsList(this.$fragment, list, true, this.$callback);
        return Unit.INSTANCE;
    }
}
