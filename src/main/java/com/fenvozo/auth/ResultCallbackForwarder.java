package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

public final class ResultCallbackForwarder extends g.b0.c.j implements g.b0.b.l {
    public final WakeUpRequest parent;

    public ResultCallbackForwarder(WakeUpRequest wakeUpRequest) {
        super(1);
        this.parent = wakeUpRequest;
    }

    @Override
    public Object invoke(Object o) {
        Result result = (Result) o;
        g.b0.c.i_2.c(result, "result");
        // Forwards the wake-up result unchanged to the request's callback.
        this.parent.callback.invoke(result);
        return g.v.a;
    }
}
