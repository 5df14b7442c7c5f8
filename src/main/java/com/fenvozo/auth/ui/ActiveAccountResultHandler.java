/*
 * Handles the result of an account activation request: success goes to the callback held in the
 * shared ActivateAccountHandler state, and failure shows a network alert.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActiveAccountResultHandler extends Lambda implements Function1 {
    public final ActivateAccountHandler state;

    public ActiveAccountResultHandler(ActivateAccountHandler state) {
        super(1);
        this.state = state;
    }

    @Override
    public Object invoke(Object p1) {
        Result activeAccountResult = (Result)p1;

        if (activeAccountResult.isSuccessful()) {
            state.callback.invoke(activeAccountResult);
        } else {
            // The alert uses the state's context and fragment manager, and its follow-up goes to a
            // ResultDispatcher that holds this handler.
            OperationUI.INSTANCE.showNetworkAlert(
                    state.context,
                    state.fragmentManager,
                    activeAccountResult,
                    new ResultDispatcher(this));
        }

        return Unit.INSTANCE;
    }
}
