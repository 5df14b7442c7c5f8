/*
 * Handles a password-reset result. It logs the result under "Email.resetPassword", then moves
 * delivery onto the UI thread through ThreadHelper.
 */
package com.fenvozo.auth.ui;

import android.content.Context;

import com.fenvozo.auth.ui.email.Email;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmailResetCallback extends Lambda<Unit> implements Function1<Result, Unit> {
    public final Context context;
    public final Function1 callback;

    public EmailResetCallback(Context context, Function1 callback) {
        super(1);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Result result) {
        Intrinsics.checkNotNullParameter(result, "result");
        Email.logResult(this.context, "Email.resetPassword", result);
        Logger.d("result(" + result + ")");
        // The wrapped callback is never called directly here; the result reaches the UI thread
        // inside a ResultInvokeAction that carries this object and the result.
        ThreadHelper.INSTANCE.runOnUiThread(new ResultInvokeAction(this, result));
        return Unit.INSTANCE;
    }
}
