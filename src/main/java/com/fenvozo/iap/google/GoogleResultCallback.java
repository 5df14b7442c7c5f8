package com.fenvozo.iap.google;

import com.fenvozo.base.result.Result;

import g.v;

/**
 * Runs the host callback with the captured result, so the call can be queued, for example with
 * ThreadHelper.runOnUiThread.
 */
public final class GoogleResultCallback extends g.b0.c.j
        implements g.b0.b.a {
    public final ResultCallbackHost owner;
    public final Result result;

    @Override()
    public Object b() {
        owner.callback.invoke(result);
        return v.a;
    }

    public GoogleResultCallback(ResultCallbackHost owner, Result result) {
        super(0);
        this.owner = owner;
        this.result = result;
    }
}
