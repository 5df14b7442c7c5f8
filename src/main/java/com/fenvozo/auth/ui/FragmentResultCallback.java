/*
 * Handles the result of a withdraw request for WithdrawFragment. It first changes a view's
 * visibility to GONE. If the fragment is unavailable, it logs a warning and stops. A failed result
 * goes to OperationUI.handleResult. A successful one swaps the fragment for a new
 * WithdrawCompleteFragment.
 */
package com.fenvozo.auth.ui;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FragmentResultCallback extends Lambda implements Function1 {
    public final WithdrawFragment withdrawFragment;

    public FragmentResultCallback(WithdrawFragment withdrawFragment) {
        super(1);
        this.withdrawFragment = withdrawFragment;
    }

    @Override
    public Object invoke(Object o) {
        Result result = (Result) o;
        Intrinsics.checkNotNullParameter(result, "result");
        WithdrawFragment.setViewVisibility(withdrawFragment, View.GONE, false, 2);
        // The visibility change runs before this check, so it happens even when the fragment can
        // no longer take part in a transaction.
        if (WithdrawFragment.isFragmentUnavailable(withdrawFragment)) {
            Logger.w("isFragmentNotAdded");
        } else if (!result.isSuccessful()) {
            OperationUI.handleResult(withdrawFragment, result, IgnoreResultHandler2.INSTANCE);
        } else {
            WithdrawCompleteFragment fragment = new WithdrawCompleteFragment();
            fragment.resultCallback = new ResultForwarder(this);
            // Remove and add share one commit, and addToBackStack(null) lets back navigation undo
            // both steps together.
            this.withdrawFragment.requireFragmentManager().beginTransaction().remove(withdrawFragment).add(ViewIds.frame, fragment, WithdrawCompleteFragment.class.getSimpleName()).addToBackStack(null).commit();
        }
        return Unit.INSTANCE;
    }
}
