/*
 * Captures a Result and a List when built and, when later called with no arguments, hands both
 * unchanged to TermsOfServiceResultDispatcher.INSTANCE, so the dispatch can be run at a later
 * point.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeferredResultDispatch extends Lambda<Unit> implements Function0<Unit> {
    public final Result $result;
    public final List $list;

    public DeferredResultDispatch(Result result, List list) {
        super(0);
        this.$result = result;
        this.$list = list;
    }

    @Override
    public Unit invoke() {
        TermsOfServiceResultDispatcher.INSTANCE.invoke(this.$result, this.$list);
        return Unit.INSTANCE;
    }
}
