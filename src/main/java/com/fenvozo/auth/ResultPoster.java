package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultPoster extends Lambda implements Function0 {
    public final TokenFlowState flow;
    public final Result result;

    public ResultPoster(TokenFlowState tokenFlowState, Result result) {
        super(0);
        this.flow = tokenFlowState;
        this.result = result;
    }

    @Override
    public Object invoke() {
        flow.val$resultCallback.invoke(result);
        return Unit.INSTANCE;
    }
}
