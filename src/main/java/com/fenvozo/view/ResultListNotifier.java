package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import java.util.List;

/**
 * Posted task that delivers a result and list to the JsLoaderOwnerC callback.
 */
public final class ResultListNotifier extends g.b0.c.j implements g.b0.b.a {

    public final JsLoaderOwnerC owner;
    public final Result result;
    public final List list;

    public ResultListNotifier(JsLoaderOwnerC owner, Result result, List list) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.list = list;
    }

    @Override
    public Object b() {
        // The list goes to the same callback that ResultMapDispatch uses for maps.
        this.owner.callback.invoke(this.result, this.list);
        return g.v.a;
    }
}
