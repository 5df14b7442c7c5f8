package com.fenvozo.view;

import java.util.Map;

/**
 * Hands the built map and the original load result to the owner's callback. LoadMapTask posts it
 * to the UI thread.
 */
public final class UiMapCallback extends g.b0.c.j implements g.b0.b.a {

    public final LoadMapTask loader;
    public final Map map;

    public UiMapCallback(LoadMapTask loader, Map map) {
        super(0);
        this.loader = loader;
        this.map = map;
    }

    @Override
    public Object b() {
        LoadMapTask loader = this.loader;
        // The result is the one captured by LoadMapTask, so the caller gets both the status and
        // the headers.
        loader.handler.owner.callback.invoke(loader.result, this.map);
        return g.v.a;
    }
}
