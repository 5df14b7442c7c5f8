package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI;
import com.fenvozo.base.result.Result;

import java.util.List;

import g.b0.c.i_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TermsOfServiceResultDispatcher extends Lambda implements Function2 {
    public static final TermsOfServiceResultDispatcher INSTANCE = new TermsOfServiceResultDispatcher();

    public TermsOfServiceResultDispatcher() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Result result = (Result) o;
        List list = (List) o1;
        i_2.c(result, "result");
        i_2.c(list, "list");
        // Clears the listener before calling it, so each registered listener fires at most once. A
        // dispatch with no listener set is dropped.
        Function2 listener = TermsOfServiceUI.agreementListener;
        if (listener != null) {
            TermsOfServiceUI.agreementListener = null;
            listener.invoke(result, list);
        }
        return Unit.INSTANCE;
    }
}
