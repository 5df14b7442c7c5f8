package com.fenvozo.iap.google;

import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;

import g.v;

public final class ConnectionCallbackHandler extends g.b0.c.j
        implements g.b0.b.l {
    public final Google google;
    public final g.b0.b.l callback;

    @Override()
    public Object invoke(Object p1) {
        Result result = (Result) p1;
        g.b0.c.i_2.c(result, "result");
        if (result.isSuccessful()) {
            // When connectBilling returns false, success is reported right away on the UI thread.
            // Otherwise the callback waits in initListener.
            if (!google.connectBilling()) {
                ThreadHelper.INSTANCE.runOnUiThread(new SuccessCallbackInvoker(this));
            } else {
                // Reported once the billing connection is established
                this.google.initListener = this.callback;
            }
        } else {
            // A failure is passed straight through on the current thread.
            this.callback.invoke(result);
        }
        return v.a;
    }

    public ConnectionCallbackHandler(Google google, g.b0.b.l callback) {
        super(1);
        this.google = google;
        this.callback = callback;
    }
}
