package com.fenvozo.iap.google;

import com.android.billingclient.api.BillingResult;
import com.fenvozo.base.result.Result;
import com.fenvozo.iap.Product;
import com.fenvozo.iap.ProductState;
import com.fenvozo.iap.PurchaseDetail;

import g.b0.b.q;
import g.r;
import g.v;
import g.w.a0;

import java.util.Map;

/**
 * Reports the outcome of a billing call for a purchase to the registered purchase callback.
 */
public final class PurchaseResponseHandler extends g.b0.c.j
        implements g.b0.b.l {
    public final PurchaseFlowHandler owner;
    public final Result result;
    public final String orderId;
    public final String purchaseToken;

    @Override()
    public Object invoke(Object p1) {
        onPurchaseResponse((BillingResult) p1);
        return v.a;
    }

    public final void onPurchaseResponse(
            BillingResult billingResult) {
        g.b0.c.i_2.c(billingResult, "billingResult");

        // Response code 0 is the Play Billing OK code.
        if (billingResult.getResponseCode() == 0) {
            Product product = this.owner.product;
            if (product != null) {
                // A successful response marks the product Available.
                product.setState(ProductState.Available);
            }

            q<Result, Product, PurchaseDetail, v> purchaseCallback = this.owner.google.getPurchaseCallback();
            // Without a registered purchase callback, nothing is reported.
            if (purchaseCallback != null) {
                // The original result is passed on; a null orderId falls back to the owner's
                // fallbackOrderId.
                purchaseCallback.a(this.result, this.owner.product,
                        new PurchaseDetail(this.orderId == null ? this.owner.fallbackOrderId : this.orderId,
                                this.owner.purchase.a(),
                                this.purchaseToken));
            }
        } else {
            q<Result, Product, PurchaseDetail, v> purchaseCallback = this.owner.google.getPurchaseCallback();
            if (purchaseCallback != null) {
                // Failure becomes a MarketError (40002) that carries the store's response code and
                // debug message; the purchase detail is still sent.
                Map details = a0.a(r.a("responseCode", String.valueOf(billingResult.getResponseCode())),
                        r.a("debugMessage", billingResult.getDebugMessage()));
                purchaseCallback.a(
                        new Result("com.fenvozo.iap", 40002, "MarketError", details),
                        this.owner.product,
                        new PurchaseDetail(this.orderId == null ? this.owner.fallbackOrderId : this.orderId,
                                this.owner.purchase.a(),
                                this.purchaseToken));
            }
        }

    }

    public PurchaseResponseHandler(PurchaseFlowHandler owner, Result result, String orderId, String purchaseToken) {
        super(1);
        this.owner = owner;
        this.result = result;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }
}
