package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

/**
 * Defers calling the owner's val$e with the captured result until it is invoked.
 */
public final class ResultCallbackInvoker extends g.b0.c.j implements g.b0.b.a {
    public final ListResultDispatcher owner;
    public final Result result;

    public ResultCallbackInvoker(ListResultDispatcher owner, Result result) {
        super(0);
        this.owner = owner;
        this.result = result;
    }

    @Override
    public Object b() {
        owner.val$e.invoke(result);
        return g.v.a;
    }
}
