/*
 * Passes each Result it receives to the callback field of the held TermsResultFlow, which is read
 * at the time of the call, and returns Unit.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultFieldForwarder extends Lambda<kotlin.Unit> implements Function1<Result, kotlin.Unit> {
    public final TermsResultFlow flow;

    public ResultFieldForwarder(TermsResultFlow termsResultFlow) {
        super(1);
        this.flow = termsResultFlow;
    }

    @Override
    public kotlin.Unit invoke(Result result) {
        flow.callback.invoke(result);
        return Unit.INSTANCE;
    }
}
