package com.fenvozo.view;

import com.fenvozo.base.result.Result;

/**
 * UI-thread task that delivers a single result to the JsLoaderOwnerF callback.
 */
public final class ResultCallback extends g.b0.c.j implements g.b0.b.a {

    public final JsLoaderOwnerF owner;
    public final Result result;

    public ResultCallback(JsLoaderOwnerF owner, Result result) {
        super(0);
        this.owner = owner;
        this.result = result;
    }

    @Override
    public Object b() {
        this.owner.callback.invoke(this.result);
        return g.v.a;
    }
}
