/*
 * Delivers a result once to the withdraw listener that AuthUI keeps in a static field, clearing
 * the field before the call so a later or re-entrant invoke finds it null and does nothing. Any
 * canceled result is replaced by the shared Result.Companion canceled value before delivery.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CancelCallbackNotifier extends Lambda<Unit> implements Function0<Unit> {

    public final Result result;

    public CancelCallbackNotifier(Result result) {
        super(0);
        this.result = result;
    }

    @Override
    public Unit invoke() {
        Result result = this.result;
        Function1 listener = AuthUI.withdrawListener;
        if (listener != null) {
            // The pending listener is notified only once.
            AuthUI.withdrawListener = null;
            listener.invoke(result.isCanceled() ? Result.Companion.getCanceledResult() : result);
        }
        return Unit.INSTANCE;
    }
}
