package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import g.b0.b.p;

import java.util.List;

/**
 * Passes the manual-popup result and list to the fetcher's listener without changes.
 */
public final class ForwardListCallback extends g.b0.c.j implements p {

    public final PopupNoticeFetcher fetcher;

    public ForwardListCallback(PopupNoticeFetcher fetcher) {
        super(2);
        this.fetcher = fetcher;
    }

    @Override
    public Object invoke(Object resultArg, Object listArg) {
        Result result = (Result) resultArg;
        List list = (List) listArg;
        // A null result or list fails here, before the listener is reached.
        g.b0.c.i_2.c(result, "result");
        g.b0.c.i_2.c(list, "list");
        this.fetcher.listener.invoke(result, list);
        return g.v.a;
    }
}
