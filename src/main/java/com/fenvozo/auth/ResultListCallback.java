package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import java.util.List;

public final class ResultListCallback extends g.b0.c.j implements g.b0.b.p {
    public final TermsOfServiceRequest parent;

    public ResultListCallback(TermsOfServiceRequest termsOfServiceRequest) {
        super(2);
        this.parent = termsOfServiceRequest;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Result result = (Result) o;
        List list = (List) o2;
        g.b0.c.i_2.c(result, "result");
        // Both arguments are required non-null before the pair is forwarded unchanged.
        g.b0.c.i_2.c(list, "list");
        this.parent.callback.invoke(result, list);
        return g.v.a;
    }
}
