/*
 * Background task that starts a product fetch. When run, it passes the IAP's game activity and
 * market to GT.INSTANCE.item, along with an ItemFetchCallback that carries this task and so the
 * caller's listener.
 */
package com.fenvozo.iap.internal;

import com.fenvozo.iap.ItemFetchCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FetchProductsTask extends Lambda<Unit> implements Function0<Unit> {
    public final IAP iap;

    public final Function2 listener;

    public FetchProductsTask(IAP iap, Function2 listener) {
        super(0);
        this.iap = iap;
        this.listener = listener;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        GT.INSTANCE.item(IAP.getGameActivity(this.iap), IAP.getMarket(this.iap), new ItemFetchCallback(this));
        return Unit.INSTANCE;
    }
}
