/*
 * Stores a two-argument callback with the Result and product list to give it, so delivery can be
 * wrapped as a no-argument function and run later, for example through ThreadHelper.runOnUiThread.
 * Each invoke repeats the same call.
 */
package com.fenvozo.iap.google;

import com.fenvozo.base.result.Result;

import kotlin.Unit;

import java.util.List;

public final class GoogleProductsCallback extends kotlin.jvm.internal.Lambda<Unit>
        implements kotlin.jvm.functions.Function0<Unit> {
    public final kotlin.jvm.functions.Function2 callback;
    public final Result result;
    public final List products;

    @Override()
    public Unit invoke() {
        callback.invoke(result, products);
        return Unit.INSTANCE;
    }

    public GoogleProductsCallback(kotlin.jvm.functions.Function2 callback, Result result, List products) {
        super(0);
        this.callback = callback;
        this.result = result;
        this.products = products;
    }
}
