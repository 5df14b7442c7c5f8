package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import java.util.Map;

/**
 * UI-thread task that delivers a result and map to the JsLoaderOwnerA callback.
 */
public final class ResultMapCallback2 extends g.b0.c.j implements g.b0.b.a {

    public final JsLoaderOwnerA owner;
    public final Result result;
    public final Map map;

    public ResultMapCallback2(JsLoaderOwnerA owner, Result result,
                       Map map) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.map = map;
    }

    @Override
    public Object b() {
        // The map is passed exactly as captured, with no copy or filtering.
        this.owner.callback.invoke(this.result, this.map);
        return g.v.a;
    }
}
