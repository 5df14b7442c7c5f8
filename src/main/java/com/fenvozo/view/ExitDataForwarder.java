package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import g.b0.b.p;

/**
 * Passes the exit-info result and data to the fetcher's listener.
 */
public final class ExitDataForwarder extends g.b0.c.j implements p {

    public final ExitInfoFetcher owner;

    public ExitDataForwarder(ExitInfoFetcher owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object resultArg, Object dataArg) {
        Result result = (Result) resultArg;
        ExitViewData data = (ExitViewData) dataArg;
        // Only the result is null-checked, because the data may legitimately be null, for example
        // on failure.
        g.b0.c.i_2.c(result, "result");
        this.owner.listener.invoke(result, data);
        return g.v.a;
    }
}
