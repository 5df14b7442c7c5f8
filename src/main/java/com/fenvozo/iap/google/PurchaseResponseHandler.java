/*
 * Runs with the BillingResult of a Play Billing request for a purchase and reports the outcome to
 * google's purchase listener, if one is set. Response code 0, BillingResponseCode.OK, sets the
 * product back to Available and passes the stored result. Any other code is reported as a
 * MarketError Result carrying the response code and debug message. Both paths send a
 * PurchaseDetail built from the stored order id, the Purchase's own order id and the purchase
 * token.
 */
package com.fenvozo.iap.google;

import com.android.billingclient.api.BillingResult;
import com.fenvozo.base.result.Result;
import com.fenvozo.iap.Product;
import com.fenvozo.iap.ProductState;
import com.fenvozo.iap.PurchaseDetail;

import com.android.billingclient.api.Purchase;

import kotlin.TuplesKt;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class PurchaseResponseHandler extends kotlin.jvm.internal.Lambda<Unit>
        implements kotlin.jvm.functions.Function1<BillingResult, Unit> {
    public final Google google;
    public final Product product;
    public final Purchase purchase;
    /**
     * Used only when orderId is null.
     */
    public final String fallbackOrderId;
    /**
     * Passed to the listener unchanged when the response code is 0.
     */
    public final Result result;
    public final String orderId;
    public final String purchaseToken;

    @Override()
    public Unit invoke(BillingResult p1) {
        onPurchaseResponse(p1);
        return Unit.INSTANCE;
    }

    public final void onPurchaseResponse(
            BillingResult billingResult) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");

        if (billingResult.getResponseCode() == 0) {
            Product product = this.product;
            // product may be null; then no state changes, and the listener receives null as the
            // product.
            if (product != null) {
                product.setState(ProductState.Available);
            }

            Function3<Result, Product, PurchaseDetail, Unit> purchaseCallback = this.google.getPurchaseListener();
            // With no purchase listener set, the response is not reported anywhere.
            if (purchaseCallback != null) {
                // The listener is called directly on the thread delivering the BillingResult, not
                // through ThreadHelper.
                purchaseCallback.invoke(this.result, this.product,
                        new PurchaseDetail(this.orderId == null ? this.fallbackOrderId : this.orderId,
                                this.purchase.getOrderId(),
                                this.purchaseToken));
            }
        } else {
            Function3<Result, Product, PurchaseDetail, Unit> purchaseCallback = this.google.getPurchaseListener();
            if (purchaseCallback != null) {
                // The response code is stringified, so code 7 becomes the string "7"; debugMessage
                // is copied from the BillingResult.
                Map details = MapsKt.mapOf(TuplesKt.to("responseCode", String.valueOf(billingResult.getResponseCode())),
                        TuplesKt.to("debugMessage", billingResult.getDebugMessage()));
                purchaseCallback.invoke(
                        new Result("com.fenvozo.iap", 40002, "MarketError", details),
                        this.product,
                        new PurchaseDetail(this.orderId == null ? this.fallbackOrderId : this.orderId,
                                this.purchase.getOrderId(),
                                this.purchaseToken));
            }
        }

    }

    public PurchaseResponseHandler(Google google, Product product, Purchase purchase, String fallbackOrderId, Result result, String orderId, String purchaseToken) {
        super(1);
        this.google = google;
        this.product = product;
        this.purchase = purchase;
        this.fallbackOrderId = fallbackOrderId;
        this.result = result;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }
}
