package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import java.util.List;

/**
 * Defers calling the owner's val$e with the captured result and list until it is invoked.
 */
public final class CallbackInvoker extends g.b0.c.j implements g.b0.b.a {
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
    public Object b() {
        owner.val$e.invoke(result, list);
        return g.v.a;
    }
}
