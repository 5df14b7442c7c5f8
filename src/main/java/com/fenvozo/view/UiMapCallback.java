/*
 * The last step of a header load: it hands the loader's original result and the built map to the
 * listener of the GatewayFetchTask behind the loader's handler.
 */
package com.fenvozo.view;

import java.util.Map;

public final class UiMapCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final LoadMapTask loader;
    public final Map map;

    public UiMapCallback(LoadMapTask loader, Map map) {
        super(0);
        this.loader = loader;
        this.map = map;
    }

    @Override
    public Object invoke() {
        LoadMapTask loader = this.loader;
        loader.handler.owner.listener.invoke(loader.result, this.map);
        return kotlin.Unit.INSTANCE;
    }
}
