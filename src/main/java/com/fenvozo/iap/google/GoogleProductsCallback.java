package com.fenvozo.iap.google;

import com.fenvozo.base.result.Result;

import g.v;

import java.util.List;

/**
 * Delivers a captured result and product list to the host callback when run, so delivery can be
 * posted to another thread.
 */
public final class GoogleProductsCallback extends g.b0.c.j
        implements g.b0.b.a {
    public final ProductsListenerHost owner;
    public final Result result;
    public final List products;

    @Override()
    public Object b() {
        owner.callback.invoke(result, products);
        return v.a;
    }

    public GoogleProductsCallback(ProductsListenerHost owner, Result result, List products) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.products = products;
    }
}
