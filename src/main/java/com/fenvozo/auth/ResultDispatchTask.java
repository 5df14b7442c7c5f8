package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultDispatchTask extends Lambda implements Function0 {
    public final GuestProvider.CallbackTask owner;

    public final Result result;

    @Override
    public Object invoke() {
        owner.val$d.invoke(result);
        return Unit.INSTANCE;
    }

    public ResultDispatchTask(GuestProvider.CallbackTask owner, Result result) {
        super(0);
        this.owner = owner;
        this.result = result;
    }
}
