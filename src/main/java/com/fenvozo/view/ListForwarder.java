package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import g.b0.b.p;

import java.util.List;

/**
 * Passes the news popup result and list to the fetcher's listener.
 */
public final class ListForwarder extends g.b0.c.j implements p {

    public final NewsPopupFetcher owner;

    public ListForwarder(NewsPopupFetcher owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object resultArg, Object listArg) {
        Result result = (Result) resultArg;
        List list = (List) listArg;
        g.b0.c.i_2.c(result, "result");
        // A null result or list throws here, before the listener is reached.
        g.b0.c.i_2.c(list, "list");

        this.owner.listener.invoke(result, list);
        return g.v.a;
    }
}
