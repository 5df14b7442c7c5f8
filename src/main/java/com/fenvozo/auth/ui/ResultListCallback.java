/*
 * Stores a Result and a List. When invoked with a non-null Result, it passes the stored pair to
 * the callback field of its owning TermsOfServiceFlow.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.internal.Intrinsics;

import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultListCallback extends Lambda implements Function1 {
    public final Result result;
    public final List list;
    public final TermsOfServiceFlow owner;

    public ResultListCallback(TermsOfServiceFlow termsOfServiceFlow, Result result, List list) {
        super(1);
        this.owner = termsOfServiceFlow;
        this.result = result;
        this.list = list;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Result) obj, "it");
        // The owner's callback is read at each invocation rather than captured at construction, so
        // it must be non-null by then.
        owner.callback.invoke(result, this.list);
        return Unit.INSTANCE;
    }
}
