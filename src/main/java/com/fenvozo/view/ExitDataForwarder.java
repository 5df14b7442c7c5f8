/*
 * Relays the parsed exit view data and its result, unchanged, to the listener of the
 * ExitInfoFetcher that created it.
 */
package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function2;

public final class ExitDataForwarder extends kotlin.jvm.internal.Lambda implements Function2 {

    public final ExitInfoFetcher owner;

    public ExitDataForwarder(ExitInfoFetcher owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object resultArg, Object dataArg) {
        Result result = (Result) resultArg;
        ExitViewData data = (ExitViewData) dataArg;
        // Only the result is null-checked; data may be null and is passed through as it is.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        this.owner.listener.invoke(result, data);
        return kotlin.Unit.INSTANCE;
    }
}
