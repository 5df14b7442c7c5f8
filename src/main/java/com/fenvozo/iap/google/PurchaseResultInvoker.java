/*
 * Packages a three-argument purchase callback with its Result, Product and PurchaseDetail, so the
 * report can be run later as a no-argument function, for example on the UI thread through
 * ThreadHelper. Each invoke repeats the same call with the same stored values.
 */
package com.fenvozo.iap.google;

import com.fenvozo.base.result.Result;
import com.fenvozo.iap.Product;
import com.fenvozo.iap.PurchaseDetail;

import kotlin.Unit;

public final class PurchaseResultInvoker extends kotlin.jvm.internal.Lambda<Unit>
        implements kotlin.jvm.functions.Function0<Unit> {
    public final kotlin.jvm.functions.Function3 callback;
    public final Result result;
    public final Product product;
    public final PurchaseDetail detail;

    @Override()
    public Unit invoke() {
        callback.invoke(result, product, detail);
        return Unit.INSTANCE;
    }

    public PurchaseResultInvoker(kotlin.jvm.functions.Function3 callback, Result result, Product product, PurchaseDetail detail) {
        super(0);
        this.callback = callback;
        this.result = result;
        this.product = product;
        this.detail = detail;
    }
}
