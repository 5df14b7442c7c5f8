/*
 * Bundles a one-argument callback with a fixed result so the call can run later as a no-argument
 * task; each invoke passes the same result and returns Unit.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultNotifyTask extends Lambda implements Function0 {
    public final kotlin.jvm.functions.Function1 owner;

    public final Result result;

    @Override
    public Object invoke() {
        owner.invoke(result);
        return Unit.INSTANCE;
    }

    public ResultNotifyTask(kotlin.jvm.functions.Function1 owner, Result result) {
        super(0);
        this.owner = owner;
        this.result = result;
    }
}
