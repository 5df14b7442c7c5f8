/*
 * First step of a purchase: a callback that holds every input for one purchase and is invoked with
 * a Result. On success it passes the product, guid, delivery method, extra info and optional data
 * to GT.INSTANCE.initialize, along with a PurchaseResultHandler that wraps this handler. On
 * failure it hands the Result straight to listener. The public fields are the shared state that
 * PurchaseResultHandler reads later.
 */
package com.fenvozo.iap.google;

import android.app.Activity;

import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;
import com.fenvozo.iap.Optional;
import com.fenvozo.iap.Product;
import com.fenvozo.iap.internal.GT;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StartPurchaseHandler extends Lambda<Unit> implements Function1<Result, Unit> {
    /**
     * Caller's completion callback; both handlers pass failure Results to it unchanged.
     */
    public final Function1 listener;

    public final Activity activity;

    public final com.android.billingclient.api.SkuDetails billingData;

    public final Google google;

    public final Optional optional;

    public final Product product;

    public final String guid;

    public final String extraInfo;

    public StartPurchaseHandler(Google google, Product product, Activity activity, String guid, String extraInfo, Optional optional, com.android.billingclient.api.SkuDetails billingData, Function1 listener) {
        super(1);
        this.google = google;
        this.product = product;
        this.activity = activity;
        this.guid = guid;
        this.extraInfo = extraInfo;
        this.optional = optional;
        this.billingData = billingData;
        this.listener = listener;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Result result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        if (result.isSuccessful()) {
            Logger.d("startPurchase : product_id(" + this.product.getStoveProductId() + "," + this.product.getProductIdentifier() + ")");
            Activity activity = this.activity;
            Product product = this.product;
            // The market name is fixed to "GOOGLE_PLAY", and the delivery method is read from
            // google at call time rather than captured at construction.
            GT.INSTANCE.initialize(activity, "GOOGLE_PLAY", product, product.getStoveProductId(), this.guid, this.google.getDeliveryMethod(), this.extraInfo, this.optional, new PurchaseResultHandler(this));
        } else {
            this.listener.invoke(result);
        }
        return Unit.INSTANCE;
    }
}
