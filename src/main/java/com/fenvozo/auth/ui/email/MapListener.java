package com.fenvozo.auth.ui.email;

import com.fenvozo.base.result.Result;

import g.b0.b.p;
import g.b0.c.i_2;
import g.b0.c.j;
import g.v;

import java.util.Map;

/**
 * Adapter that checks both values are non-null and forwards them unchanged to the wrapped
 * listener.
 */
public final class MapListener extends j implements p {

    public final p listener;

    public MapListener(p listener) {
        super(2);
        this.listener = listener;
    }

    @Override
    public Object invoke(Object resultObject, Object mapObject) {
        Result result = (Result) resultObject;
        Map map = (Map) mapObject;

        i_2.c(result, "result");
        // A null result or map fails here before the listener is reached.
        i_2.c(map, "map");

        listener.invoke(result, map);

        return v.a;
    }
}
