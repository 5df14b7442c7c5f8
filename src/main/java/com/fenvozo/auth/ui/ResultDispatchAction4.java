package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import java.util.List;

/**
 * Deferred action that hands a stored result and list to the shared dispatcher callback.
 */
public final class ResultDispatchAction4 extends g.b0.c.j implements g.b0.b.a {
    public final Result result;
    public final List list;

    public ResultDispatchAction4(Result result, List list) {
        super(0);
        this.result = result;
        this.list = list;
    }

    @Override
    public Object b() {
        // The static callback is read when the action runs, not when it is built.
        TermsOfServiceResultDispatcher.callback.invoke(this.result, this.list);
        return g.v.a;
    }
}
