package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Deferred call that delivers the captured Result to the provider login flow result callback.
 */
public final class ResultDelegate extends Lambda implements Function0 {
    public final ProviderLoginFlow flow;
    public final Result result;

    public ResultDelegate(ProviderLoginFlow providerLoginFlow, Result result) {
        super(0);
        this.flow = providerLoginFlow;
        this.result = result;
    }

    @Override
    public Object invoke() {
        flow.val$resultCallback.invoke(result);
        return Unit.INSTANCE;
    }
}
