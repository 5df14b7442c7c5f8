/*
 * Keeps a result and a list captured at construction and hands both to the two-argument owner when
 * invoked, so the call can run later.
 */
package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import java.util.List;

/**
 * Posted task that delivers a result and list to the caller's listener.
 */
public final class ResultListNotifier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function2 owner;
    public final Result result;
    public final List list;

    public ResultListNotifier(kotlin.jvm.functions.Function2 owner, Result result, List list) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.list = list;
    }

    @Override
    public Object invoke() {
        // Neither value is null-checked here; whatever was captured, including null, is passed on.
        this.owner.invoke(this.result, this.list);
        return kotlin.Unit.INSTANCE;
    }
}
