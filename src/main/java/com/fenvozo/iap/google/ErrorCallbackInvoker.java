package com.fenvozo.iap.google;

import com.fenvozo.base.result.Result;

import g.v;

/**
 * Runs the host callback with the captured error result when invoked, so the call can be posted to
 * another thread.
 */
public final class ErrorCallbackInvoker extends g.b0.c.j
        implements g.b0.b.a {
    public final ErrorCallbackHost owner;
    public final Result result;

    @Override()
    public Object b() {
        owner.callback.invoke(result);
        return v.a;
    }

    public ErrorCallbackInvoker(ErrorCallbackHost owner, Result result) {
        super(0);
        this.owner = owner;
        this.result = result;
    }
}
