/*
 * Hands a stored Result to AuthUI's single manage-account listener. A canceled result is swapped
 * for the shared canceled result before it is passed on.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AuthResultDispatcher extends Lambda<Unit> implements Function0<Unit> {
    public final Result result;

    public AuthResultDispatcher(Result result) {
        super(0);
        this.result = result;
    }

    @Override
    public Unit invoke() {
        AuthUI instance = AuthUI.INSTANCE;
        Result result = this.result;
        Objects.requireNonNull(instance);
        Intrinsics.checkNotNullParameter(result, "result");
        Function1 listener = AuthUI.manageAccountListener;
        if (listener != null) {
            // The static listener is cleared before it is invoked, so each listener gets at most
            // one result. A later dispatch finds null and does nothing. A listener that registers
            // a new listener while it runs does not have it wiped.
            AuthUI.manageAccountListener = null;
            listener.invoke(result.isCanceled() ? Result.Companion.getCanceledResult() : result);
        }
        return Unit.INSTANCE;
    }
}
