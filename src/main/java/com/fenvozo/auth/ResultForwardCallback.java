package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

public final class ResultForwardCallback extends g.b0.c.j implements g.b0.b.l {
    public final TermsAgreeRequest parent;

    public ResultForwardCallback(TermsAgreeRequest termsAgreeRequest) {
        super(1);
        this.parent = termsAgreeRequest;
    }

    @Override
    public Object invoke(Object o) {
        Result result = (Result) o;
        g.b0.c.i_2.c(result, "result");
        // Forwards the agreement result unchanged to the request's listener.
        this.parent.listener.invoke(result);
        return g.v.a;
    }
}
