/*
 * Singleton two-argument callback taking a Result and a map. It takes the current
 * EmailUI.resultListener, clears that static field, and posts EmailResultDispatch with the
 * listener, result and map to the UI thread. With no listener registered the result is dropped.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;

import java.util.Map;

public final class EmailResultDispatcher extends Lambda implements Function2 {
    public static final EmailResultDispatcher INSTANCE = new EmailResultDispatcher();

    public EmailResultDispatcher() {
        super(2);
    }

    @Override
    public Object invoke(Object resultArg, Object mapArg) {
        Result result = (Result) resultArg;
        Map map = (Map) mapArg;
        Function2 callback = EmailUI.resultListener;
        if (callback != null) {
            // The field is cleared before posting, so a second result that arrives before the post
            // runs finds null and is dropped; each registration gets at most one delivery.
            EmailUI.resultListener = null;
            ThreadHelper.INSTANCE.runOnUiThread(new EmailResultDispatch(callback, result, map));
        }
        return Unit.INSTANCE;
    }
}
