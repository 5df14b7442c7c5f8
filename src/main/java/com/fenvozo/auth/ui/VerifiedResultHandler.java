/*
 * Three-argument callback that receives a Result, a verified flag and an email string. It logs the
 * result and flag, then posts a ResultNotifier holding this handler and all three values to the UI
 * thread, so the stored callback is handled there and not on the calling thread.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

public final class VerifiedResultHandler extends Lambda<Unit> implements Function3<Result, Boolean, String, Unit> {
    public final Function3 callback;

    public VerifiedResultHandler(Function3 callback) {
        super(3);
        this.callback = callback;
    }

    @Override
    public Unit invoke(Result resultArg, Boolean verifiedArg, String emailArg) {
        Result result = (Result) resultArg;
        Boolean verified = (Boolean) verifiedArg;
        String email = (String) emailArg;
        // The log line prints the literal text email(ignored) in place of the address, so the
        // email string never reaches the log.
        Logger.d("result(" + result + ") verified(" + verified + ") email(ignored)");
        ThreadHelper.INSTANCE.runOnUiThread(new ResultNotifier(this, result, verified, email));
        return Unit.INSTANCE;
    }
}
