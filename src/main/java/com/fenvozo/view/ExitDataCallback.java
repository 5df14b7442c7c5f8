package com.fenvozo.view;

import com.fenvozo.base.result.Result;

/**
 * UI-thread task that delivers the exit view data and its result to the caller's listener.
 */
public final class ExitDataCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function2 owner;
    public final Result result;
    public final ExitViewData data;

    public ExitDataCallback(kotlin.jvm.functions.Function2 owner, Result result,
                            ExitViewData data) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.data = data;
    }

    @Override
    public Object invoke() {
        // The data may be null when the result is a failure, because no null check is done here.
        this.owner.invoke(this.result, this.data);
        return kotlin.Unit.INSTANCE;
    }
}
