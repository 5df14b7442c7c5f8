/*
 * UI-thread task posted by IAP.initialize when an access token exists. When run, it calls the
 * stored listener once with the success Result from Result.Companion.
 */
package com.fenvozo.iap.internal;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class InitializeAuthorizedTask extends Lambda<Unit> implements Function0<Unit> {
    public final Function1 listener;

    public InitializeAuthorizedTask(Function1 listener) {
        super(0);
        this.listener = listener;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        this.listener.invoke(Result.Companion.getSuccessResult());
        return Unit.INSTANCE;
    }
}
