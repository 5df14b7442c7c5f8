/*
 * Handles the email flow's result for ResetPasswordFragment. On success, or on the exact
 * EmailUI.canceledResult value, it pops the fragment's back stack and passes the result and map to
 * its listener. Any other failure keeps the screen open.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmailResultHandler2 extends Lambda implements Function2 {
    public final ResetPasswordFragment host;

    public EmailResultHandler2(ResetPasswordFragment host) {
        super(2);
        this.host = host;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Result result = (Result) o;
        Map map = (Map) o1;
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(map, "map");
        // A failure other than EmailUI.canceledResult returns early. The listener is not called
        // and the fragment stays; if the failure counts as canceled, the reset screen's view event
        // is logged again.
        if (!result.isSuccessful()) {
            EmailUI.INSTANCE.getClass();
            if (!Intrinsics.areEqual(result, EmailUI.canceledResult)) {
                if (result.isCanceled()) {
                    this.host.addLogEvent("view.settings.account.reset.pw");
                }
                return Unit.INSTANCE;
            }
        }
        // Popping comes before the listener call, so the listener runs with this fragment already
        // on its way off the stack.
        ResetPasswordFragment.popBackStack(this.host);
        Function2 listener = this.host.listener;
        if (listener != null) {
            listener.invoke(result, map);
        }
        return Unit.INSTANCE;
    }
}
