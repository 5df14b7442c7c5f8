package com.fenvozo.iap.google;

import com.fenvozo.base.result.Result;
import com.fenvozo.iap.Product;
import com.fenvozo.iap.PurchaseDetail;

import g.v;

/**
 * Delivers the captured result, product and purchase detail, unchanged, to the host callback when
 * run.
 */
public final class PurchaseResultInvoker extends g.b0.c.j
        implements g.b0.b.a {
    public final PurchaseResultHost owner;
    public final Result result;
    public final Product product;
    public final PurchaseDetail detail;

    @Override()
    public Object b() {
        owner.callback.a(result, product, detail);
        return v.a;
    }

    public PurchaseResultInvoker(PurchaseResultHost owner, Result result, Product product, PurchaseDetail detail) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.product = product;
        this.detail = detail;
    }
}
