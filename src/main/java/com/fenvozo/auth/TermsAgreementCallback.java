/*
 * Marks every required term in a successful list as agreed, then passes the Result and that same
 * list to the wrapped callback.
 */
package com.fenvozo.auth;

import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.base.result.Result;

import java.util.List;

public final class TermsAgreementCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function2 callback;

    public TermsAgreementCallback(kotlin.jvm.functions.Function2 callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Result result = (Result) o;
        List<? extends TermsOfServiceData> list = (List) o2;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");

        // On failure the list is forwarded untouched.
        if (result.isSuccessful()) {
            // Auto check required term of list.
            for (TermsOfServiceData termsOfServiceData : list) {
                if (termsOfServiceData.isRequired()) {
                    // Flags are set in place on the list's objects, so the caller's list sees the
                    // change. Optional terms keep whatever agreed value they already had.
                    termsOfServiceData.setAgreed(true);
                }
            }
        }

        // Called on both branches, after any marking has finished.
        this.callback.invoke(result, list);
        return kotlin.Unit.INSTANCE;
    }
}
