package com.fenvozo.auth.ui;

import kotlin.jvm.internal.Intrinsics;

import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultListAction extends Lambda implements Function1 {
    public final Result result;
    public final List list;

    public final CallbackHolder owner;

    public ResultListAction(CallbackHolder provider, Result result, List list) {
        super(1);
        this.owner = provider;
        this.result = result;
        this.list = list;
    }

    @Override
    public Object invoke(Object obj) {
        // The incoming result is only null-checked. The owner receives the result and list
        // captured at construction, not this argument.
        Intrinsics.checkNotNullParameter((Result) obj, "it");
        this.owner.callback.invoke(this.result, this.list);
        return Unit.INSTANCE;
    }
}
