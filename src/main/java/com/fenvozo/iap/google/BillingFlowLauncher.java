package com.fenvozo.iap.google;

import com.android.billingclient.api.BillingFlowParams;
import com.fenvozo.base.result.Result;

import g.v;

public final class BillingFlowLauncher extends g.b0.c.j
        implements g.b0.b.a {
    public final PurchaseResultHandler owner;

    /**
     * Starts the Play billing flow for the stored SKU details in the start handler's activity.
     */
    @Override()
    public Object b() {
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.a(this.owner.startHandler.skuDetails);
        BillingFlowParams flowParams = builder.build();
        g.b0.c.i_2.b(flowParams, "BillingFlowParams.newBui\u2026                 .build()");
        PurchaseStartHandler startHandler = this.owner.startHandler;
        startHandler.google.billingClient.launchBillingFlow(startHandler.activity, flowParams);
        // Success is reported as soon as launchBillingFlow returns. It covers only starting the
        // flow, not the purchase outcome.
        this.owner.startHandler.listener.invoke(Result.Companion.getSuccessResult());
        return v.a;
    }

    public BillingFlowLauncher(PurchaseResultHandler owner) {
        super(0);
        this.owner = owner;
    }
}
