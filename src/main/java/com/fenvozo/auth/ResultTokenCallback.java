package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

public final class ResultTokenCallback extends g.b0.c.j implements g.b0.b.p {
    public final LoginFlowState parent;

    public ResultTokenCallback(LoginFlowState loginFlowState) {
        super(2);
        this.parent = loginFlowState;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Result result = (Result) o;
        AccessToken accessToken = (AccessToken) o2;
        g.b0.c.i_2.c(result, "result");
        // Passes the result and token through unchanged; the token may be null, since only the
        // result is checked.
        this.parent.callback.invoke(result, accessToken);
        return g.v.a;
    }
}
