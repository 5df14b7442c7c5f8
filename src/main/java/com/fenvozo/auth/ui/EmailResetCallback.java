package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.email.Email;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Logs the reset-password result, then hands it to the UI thread, because the result may arrive on
 * another thread.
 */
public final class EmailResetCallback extends Lambda implements Function1 {
    public final ResetContext resetContext;

    public EmailResetCallback(ResetContext resetContext) {
        super(1);
        this.resetContext = resetContext;
    }

    @Override
    public Object invoke(Object o) {
        Result result = (Result) o;
        Intrinsics.checkNotNullParameter(result, "result");
        Email email = Email.INSTANCE;
        // Logging happens here on the calling thread, before the UI action is queued.
        Email.logResult(email, this.resetContext.context, "Email.resetPassword", result);
        Logger.instance.d("result(" + result + ")");
        ThreadHelper.INSTANCE.runOnUiThread(new ResetPasswordResultAction(this, result));
        return Unit.INSTANCE;
    }
}
