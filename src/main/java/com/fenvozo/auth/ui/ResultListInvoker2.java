/*
 * Fixes a result and a list at construction and, when invoked with no arguments, passes both to
 * the listener held by ListResultCallbackHolder. Neither value is null-checked here.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultListInvoker2 extends Lambda implements Function0 {

    public final ListResultCallbackHolder holder;

    public final Result result;

    public final List list;

    public ResultListInvoker2(ListResultCallbackHolder holder, Result result, List list) {
        super(0);
        this.holder = holder;
        this.result = result;
        this.list = list;
    }

    @Override
    public Object invoke() {
        this.holder.listener.invoke(this.result, this.list);
        return Unit.INSTANCE;
    }
}
