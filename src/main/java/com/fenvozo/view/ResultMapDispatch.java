package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import java.util.Map;

/**
 * Posted task that delivers a result and map to the JsLoaderOwnerC callback.
 */
public final class ResultMapDispatch extends g.b0.c.j implements g.b0.b.a {

    public final JsLoaderOwnerC owner;
    public final Result result;
    public final Map map;

    public ResultMapDispatch(JsLoaderOwnerC owner, Result result, Map map) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.map = map;
    }

    @Override
    public Object b() {
        // The callback runs on whichever thread this task is posted to.
        this.owner.callback.invoke(this.result, this.map);
        return g.v.a;
    }
}
