/*
 * Zero-argument callback that holds a Result and a list and, when invoked, passes both to
 * owner.val$e, the two-argument function on the FindPasswordHolder, returning Unit.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.fenvozo.base.result.Result;

import java.util.List;

public final class CallbackInvoker extends Lambda implements Function0 {
    public final FindPasswordHolder owner;
    public final Result result;
    public final List list;

    public CallbackInvoker(FindPasswordHolder owner, Result result, List list) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.list = list;
    }

    @Override
    public Object invoke() {
        owner.val$e.invoke(result, list);
        return Unit.INSTANCE;
    }
}
