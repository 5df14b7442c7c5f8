/*
 * No-argument callback tied to a PurchaseResultHandler. When invoked, it builds BillingFlowParams
 * from the SKU details of the owner's StartPurchaseHandler. It then launches the Play Billing
 * purchase flow on that handler's activity through Google's billingClient, and reports success to
 * the handler's listener.
 */
package com.fenvozo.iap.google;

import com.android.billingclient.api.BillingFlowParams;
import com.fenvozo.base.result.Result;

import kotlin.Unit;

public final class BillingFlowLauncher extends kotlin.jvm.internal.Lambda<Unit>
        implements kotlin.jvm.functions.Function0<Unit> {
    public final PurchaseResultHandler owner;

    @Override()
    public Unit invoke() {
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSkuDetails(this.owner.startPurchaseHandler.billingData);
        BillingFlowParams flowParams = builder.build();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(flowParams, "BillingFlowParams.newBui\u2026                 .build()");
        StartPurchaseHandler startHandler = this.owner.startPurchaseHandler;
        startHandler.google.billingClient.launchBillingFlow(startHandler.activity, flowParams);
        // Success is reported as soon as launchBillingFlow returns, before the user completes the
        // purchase; the BillingResult it returns is not read.
        this.owner.startPurchaseHandler.listener.invoke(Result.Companion.getSuccessResult());
        return Unit.INSTANCE;
    }

    public BillingFlowLauncher(PurchaseResultHandler owner) {
        super(0);
        this.owner = owner;
    }
}
