package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import java.util.Map;

/**
 * Posted task that delivers a result and map to the JsLoaderOwnerE callback.
 */
public final class ResultMapNotifier extends g.b0.c.j implements g.b0.b.a {

    public final JsLoaderOwnerE owner;
    public final Result result;
    public final Map map;

    public ResultMapNotifier(JsLoaderOwnerE owner, Result result, Map map) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.map = map;
    }

    @Override
    public Object b() {
        // The result and map are delivered unchanged.
        this.owner.callback.invoke(this.result, this.map);
        return g.v.a;
    }
}
