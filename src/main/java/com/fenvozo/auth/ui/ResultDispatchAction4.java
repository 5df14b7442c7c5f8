/*
 * Defers one call to TermsOfServiceResultDispatcher. It captures a result and a list at
 * construction and forwards both unchanged when invoked with no arguments, so the dispatch can run
 * later.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.fenvozo.base.result.Result;

import java.util.List;

public final class ResultDispatchAction4 extends Lambda<Unit> implements Function0<Unit> {
    public final Result result;
    public final List list;

    public ResultDispatchAction4(Result result, List list) {
        super(0);
        this.result = result;
        this.list = list;
    }

    @Override
    public Unit invoke() {
        TermsOfServiceResultDispatcher.INSTANCE.invoke(this.result, this.list);
        return Unit.INSTANCE;
    }
}
