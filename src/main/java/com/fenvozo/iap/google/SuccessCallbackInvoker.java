package com.fenvozo.iap.google;

import com.fenvozo.base.result.Result;

import g.v;

/**
 * Always reports a success result to the connection callback; it is used when connectBilling
 * returns false.
 */
public final class SuccessCallbackInvoker extends g.b0.c.j
        implements g.b0.b.a {
    public final ConnectionCallbackHandler owner;

    public SuccessCallbackInvoker(ConnectionCallbackHandler owner) {
        super(0);
        this.owner = owner;
    }

    @Override()
    public Object b() {
        owner.callback.invoke(Result.Companion.getSuccessResult());
        return v.a;
    }
}
