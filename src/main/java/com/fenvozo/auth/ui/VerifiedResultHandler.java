package com.fenvozo.auth.ui;

import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

/**
 * Receives the outcome of an email verification and forwards it to the UI thread, so the listener
 * may touch views.
 */
public final class VerifiedResultHandler extends g.b0.c.j implements g.b0.b.q {
    public final VerifyEmailListener handler;

    public VerifiedResultHandler(VerifyEmailListener handler) {
        super(3);
        this.handler = handler;
    }

    @Override
    public Object a(Object resultArg, Object verifiedArg, Object emailArg) {
        Result result = (Result) resultArg;
        Boolean verified = (Boolean) verifiedArg;
        String email = (String) emailArg;
        // The email value is kept out of the log line; only the result and verified flag are
        // written.
        Logger.INSTANCE.d("result(" + result + ") verified(" + verified + ") email(ignored)");
        ThreadHelper.INSTANCE.runOnUiThread(new VerifiedResultRunnable(this, result, verified, email));
        return g.v.a;
    }
}
