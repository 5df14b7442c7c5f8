package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import java.util.Map;

/**
 * Posted task that delivers a result and map to the JsLoaderOwnerD callback.
 */
public final class ResultMapRelay extends g.b0.c.j implements g.b0.b.a {

    public final JsLoaderOwnerD owner;
    public final Result result;
    public final Map map;

    public ResultMapRelay(JsLoaderOwnerD owner, Result result, Map map) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.map = map;
    }

    @Override
    public Object b() {
        // The map reaches the callback as it was captured in the constructor.
        this.owner.callback.invoke(this.result, this.map);
        return g.v.a;
    }
}
