package com.fenvozo.iap.google;

import com.fenvozo.base.result.Result;

import g.v;

/**
 * Invokes the host callback with the captured result; holding the result lets the call be posted
 * to the UI thread.
 */
public final class ErrorResultInvoker extends g.b0.c.j
        implements g.b0.b.a {
    public final ErrorResultHost owner;
    public final Result result;

    @Override()
    public Object b() {
        owner.callback.invoke(result);
        return v.a;
    }

    public ErrorResultInvoker(ErrorResultHost owner, Result result) {
        super(0);
        this.owner = owner;
        this.result = result;
    }
}
