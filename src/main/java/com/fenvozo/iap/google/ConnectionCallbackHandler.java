/*
 * Runs with the Result of a preceding step. If that Result failed, the Result goes straight to
 * callback. If it succeeded, connectBilling is called.
 */
package com.fenvozo.iap.google;

import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;

import kotlin.Unit;

public final class ConnectionCallbackHandler extends kotlin.jvm.internal.Lambda<Unit>
        implements kotlin.jvm.functions.Function1<Result, Unit> {
    public final Google google;
    public final kotlin.jvm.functions.Function1 callback;

    @Override()
    public Unit invoke(Result result) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        if (result.isSuccessful()) {
            // If connectBilling returns false, callback gets a success Result right away through
            // the UI thread. If it returns true, callback is stored as google.initListener
            // instead.
            if (!google.connectBilling()) {
                ThreadHelper.INSTANCE.runOnUiThread(new SuccessCallbackInvoker(this));
            } else {
                // Reported once the billing connection is established
                this.google.initListener = this.callback;
            }
        } else {
            // Failures go to callback on the current thread, without going through ThreadHelper.
            this.callback.invoke(result);
        }
        return Unit.INSTANCE;
    }

    public ConnectionCallbackHandler(Google google, kotlin.jvm.functions.Function1<? super Result, Unit> callback) {
        super(1);
        this.google = google;
        this.callback = callback;
    }
}
