/*
 * Hands an operation result to OperationUI's single pending listener. It logs the result and posts
 * the delivery to the UI thread through ResultDeliveryTask. With no pending listener, the result
 * is dropped without logging.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OperationResultCallback extends Lambda implements Function1 {
    public static final OperationResultCallback INSTANCE = new OperationResultCallback();

    public OperationResultCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Result res = (Result) obj;
        Intrinsics.checkNotNullParameter(res, "result");
        Function1 l = OperationUI.pendingListener;
        if (l != null) {
            // The static slot is cleared on the calling thread before the UI post. A second result
            // that arrives before the posted task runs finds null, so it is not delivered twice.
            OperationUI.pendingListener = null;
            Logger.d("result(" + res + ")");
            ThreadHelper.INSTANCE.runOnUiThread(new ResultDeliveryTask(l, res));
        }
        return Unit.INSTANCE;
    }
}
