package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import g.b0.b.a;
import g.b0.c.j;
import g.v;

import java.util.Map;

/**
 * Deferred call that passes a stored result and map to the owner's callback when run with no
 * arguments.
 */
public final class ResultInvoker3 extends j implements a {
    public final FindPasswordHolder owner;
    public final Result $result;
    public final Map $map;

    public ResultInvoker3(FindPasswordHolder owner, Result result, Map map) {
        super(0);
        this.owner = owner;
        this.$result = result;
        this.$map = map;
    }

    @Override
    public Object b() {
        // The callback is read from the owner at call time, not at construction.
        owner.callback.invoke(this.$result, this.$map);
        return v.a;
    }
}
