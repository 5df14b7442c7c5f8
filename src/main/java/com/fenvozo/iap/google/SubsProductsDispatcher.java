package com.fenvozo.iap.google;

import com.fenvozo.base.result.Result;

import g.v;

import java.util.List;

public final class SubsProductsDispatcher extends g.b0.c.j
        implements g.b0.b.a {
    public final SubsSkuDetailsHandler subsHandler;
    public final List subsProducts;

    @Override()
    public Object b() {
        deliverSubsList();
        return v.a;
    }

    public SubsProductsDispatcher(SubsSkuDetailsHandler subsHandler, List subsProducts) {
        super(0);
        this.subsHandler = subsHandler;
        this.subsProducts = subsProducts;
    }

    /**
     * Final step of the product query chain: reports success to the query's callback with the
     * in-app products and the subscription products.
     */
    public final void deliverSubsList() {
        this.subsHandler.inAppHandler.query.callback.invoke(Result.Companion.getSuccessResult(),
                g.w.i_2.b(this.subsHandler.inAppProducts, this.subsProducts));
    }
}
