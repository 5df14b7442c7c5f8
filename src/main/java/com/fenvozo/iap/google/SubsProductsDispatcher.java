/*
 * Final step of the product query chain, posted to the UI thread by SubsSkuDetailsHandler. It
 * calls GoogleProductQuery's callback with a success Result and the combined product list. It
 * reaches that callback through subsHandler, inAppHandler and query.
 */
package com.fenvozo.iap.google;

import com.fenvozo.base.result.Result;

import kotlin.Unit;

import java.util.List;

public final class SubsProductsDispatcher extends kotlin.jvm.internal.Lambda<Unit>
        implements kotlin.jvm.functions.Function0<Unit> {
    public final SubsSkuDetailsHandler subsHandler;
    public final List subsProducts;

    @Override()
    public Unit invoke() {
        deliverSubsList();
        return Unit.INSTANCE;
    }

    public SubsProductsDispatcher(SubsSkuDetailsHandler subsHandler, List subsProducts) {
        super(0);
        this.subsHandler = subsHandler;
        this.subsProducts = subsProducts;
    }

    public final void deliverSubsList() {
        // In-app products come first; for example, 2 in-app and 3 subscription products give a
        // list of 5.
        this.subsHandler.inAppHandler.query.callback.invoke(Result.Companion.getSuccessResult(),
                kotlin.collections.CollectionsKt.plus(this.subsHandler.inAppProducts, this.subsProducts));
    }
}
