package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

/**
 * Whatever it is called with, it reports success to the wrapped callback, which may be null.
 */
public final class SuccessCallbackAdapter2 extends g.b0.c.j implements g.b0.b.l {
    public final g.b0.b.l callback;

    public SuccessCallbackAdapter2(g.b0.b.l callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object which) {
        g.b0.b.l callback = this.callback;
        if (callback != null) {
            callback.invoke(Result.Companion.getSuccessResult());
        }
        return g.v.a;
    }
}
