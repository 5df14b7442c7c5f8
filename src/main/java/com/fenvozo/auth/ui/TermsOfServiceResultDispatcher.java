/*
 * Singleton that delivers a terms-of-service result and its list to the static
 * TermsOfServiceUI.agreementListener, if one is set; otherwise the call does nothing.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.internal.Intrinsics;

import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI;
import com.fenvozo.base.result.Result;

import java.util.List;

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
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(list, "list");
        Function2 listener = TermsOfServiceUI.agreementListener;
        if (listener != null) {
            // The static field is cleared before the call, so each registered listener runs at
            // most once. If a listener registers a new one while it runs, the new one is kept.
            TermsOfServiceUI.agreementListener = null;
            listener.invoke(result, list);
        }
        return Unit.INSTANCE;
    }
}
