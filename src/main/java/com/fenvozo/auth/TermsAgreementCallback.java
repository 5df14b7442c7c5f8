package com.fenvozo.auth;

import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.base.result.Result;

import java.util.List;

public final class TermsAgreementCallback extends g.b0.c.j implements g.b0.b.p {
    public final g.b0.b.p callback;

    public TermsAgreementCallback(g.b0.b.p callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Result result = (Result) o;
        List<? extends TermsOfServiceData> list = (List) o2;
        g.b0.c.i_2.c(result, "result");
        g.b0.c.i_2.c(list, "list");

        // Required terms are marked agreed only on success; on failure the list is forwarded as it
        // arrived.
        if (result.isSuccessful()) {
            // Auto check required term of list.
            for (TermsOfServiceData termsOfServiceData : list) {
                if (termsOfServiceData.isRequired()) {
                    // Changes the list's objects in place, so the receiver and anyone else holding
                    // them see the agreed flags.
                    termsOfServiceData.setAgreed(true);
                }
            }
        }

        this.callback.invoke(result, list);
        return g.v.a;
    }
}
