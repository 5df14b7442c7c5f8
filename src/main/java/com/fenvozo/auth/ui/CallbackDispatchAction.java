/*
 * Defers delivery of one Result: invoke passes the stored result to the owner's callback field and
 * returns Unit, so it can run as a no-argument action.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CallbackDispatchAction extends Lambda implements Function0 {
    public final EmailLoginHost owner;
    public final Result result;

    public CallbackDispatchAction(EmailLoginHost emailLoginHost, Result result) {
        super(0);
        this.owner = emailLoginHost;
        this.result = result;
    }

    @Override
    public Object invoke() {
        // The callback is read when invoke runs, not when the action is built.
        this.owner.callback.invoke(this.result);
        return Unit.INSTANCE;
    }
}
