package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

public final class ResultRunnable extends g.b0.c.j implements g.b0.b.a {
    public final ResultCompletion parent;
    public final Result $result2;

    public ResultRunnable(ResultCompletion resultCompletion, Result result) {
        super(0);
        this.parent = resultCompletion;
        this.$result2 = result;
    }

    @Override
    public Object b() {
        // Defers the callback with the captured result to whenever this block runs.
        this.parent.callback.invoke($result2);
        return g.v.a;
    }
}
