/*
 * Posted by ConnectionCallbackHandler to the UI thread when connectBilling returns false. invoke
 * gives that handler's callback a success Result.
 */
package com.fenvozo.iap.google;

import com.fenvozo.base.result.Result;

import kotlin.Unit;

public final class SuccessCallbackInvoker extends kotlin.jvm.internal.Lambda<Unit>
        implements kotlin.jvm.functions.Function0<Unit> {
    public final ConnectionCallbackHandler owner;

    public SuccessCallbackInvoker(ConnectionCallbackHandler owner) {
        super(0);
        this.owner = owner;
    }

    @Override()
    public Unit invoke() {
        owner.callback.invoke(Result.Companion.getSuccessResult());
        return Unit.INSTANCE;
    }
}
