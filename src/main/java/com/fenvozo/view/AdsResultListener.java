package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import g.b0.b.p;

import java.util.List;

/**
 * Two-argument callback for the banner fetch. A failed banner result goes straight to the
 * fetcher's listener, and a successful one goes on to a popup-list fetch.
 */
public final class AdsResultListener extends g.b0.c.j implements p {

    public final PopupNoticeFetcher fetcher;

    public AdsResultListener(PopupNoticeFetcher fetcher) {
        super(2);
        this.fetcher = fetcher;
    }

    @Override
    public Object invoke(Object resultArg, Object listArg) {
        Result adsResult = (Result) resultArg;
        List adsList = (List) listArg;

        g.b0.c.i_2.c(adsResult, "adsResult");
        g.b0.c.i_2.c(adsList, "adsList");

        // On failure the popup list is skipped and the listener gets the failed result along with
        // whatever ads list came back.
        if (!adsResult.isSuccessful()) {
            this.fetcher.listener.invoke(adsResult, adsList);
        } else {
            // AutoPopupFilter keeps the successful ads result and list, so the popup fetch can
            // report them together.
            View.fetchPopupList(View.INSTANCE, this.fetcher.context, new AutoPopupFilter(this, adsResult, adsList));
        }
        return g.v.a;
    }
}
