/*
 * Second step of a purchase. This callback receives a Result and a transaction id from the call
 * that StartPurchaseHandler makes, and reads every other input from the StartPurchaseHandler it
 * wraps. On success it records the id for the product, then posts a BillingFlowLauncher to the UI
 * thread. On failure it reports to the caller's listener.
 */
package com.fenvozo.iap.google;

import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PurchaseResultHandler extends Lambda<Unit> implements Function2<Result, String, Unit> {
    public final StartPurchaseHandler startPurchaseHandler;

    public PurchaseResultHandler(StartPurchaseHandler startPurchaseHandler) {
        super(2);
        this.startPurchaseHandler = startPurchaseHandler;
    }

    @Override // kotlin.jvm.functions.Function2
    public Unit invoke(Result result, String transactionId) {
        Intrinsics.checkParameterIsNotNull(result, "iResult");
        if (result.isSuccessful()) {
            Logger.d("startPurchase : productId(" + this.startPurchaseHandler.product.getStoveProductId() + "," + this.startPurchaseHandler.product.getProductIdentifier() + "" + transactionId + ")");
            // Stores the transaction id and guid under the product identifier before the UI-thread
            // launch is posted, so the record is written first.
            this.startPurchaseHandler.google.transactionManager.saveTransactionInfo(this.startPurchaseHandler.activity.getApplicationContext(), this.startPurchaseHandler.product.getProductIdentifier(), transactionId, this.startPurchaseHandler.guid);
            ThreadHelper.INSTANCE.runOnUiThread(new BillingFlowLauncher(this));
        } else {
            // Failure ends the chain here: the caller's listener gets the unchanged Result and
            // nothing is saved.
            this.startPurchaseHandler.listener.invoke(result);
        }
        return Unit.INSTANCE;
    }
}
