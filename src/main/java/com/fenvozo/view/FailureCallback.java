package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import java.util.Map;

/**
 * Posted task that delivers a failure result and map to the error callback.
 */
public final class FailureCallback extends g.b0.c.j implements g.b0.b.a {

    public final JsLoaderOwnerF owner;
    public final Result result;
    public final Map map;

    public FailureCallback(JsLoaderOwnerF owner, Result result, Map map) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.map = map;
    }

    @Override
    public Object b() {
        // This task uses errorCallback rather than the success callback.
        this.owner.errorCallback.invoke(this.result, this.map);
        return g.v.a;
    }
}
