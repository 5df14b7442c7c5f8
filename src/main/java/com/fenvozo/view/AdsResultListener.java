/*
 * Handles the banner result for a PopupNoticeFetcher that was given no UI location, and decides
 * whether popups are fetched as well.
 */
package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function2;

import java.util.List;

public final class AdsResultListener extends kotlin.jvm.internal.Lambda implements Function2 {

    public final PopupNoticeFetcher fetcher;

    public AdsResultListener(PopupNoticeFetcher fetcher) {
        super(2);
        this.fetcher = fetcher;
    }

    @Override
    public Object invoke(Object resultArg, Object listArg) {
        Result adsResult = (Result) resultArg;
        List adsList = (List) listArg;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adsResult, "adsResult");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adsList, "adsList");

        // A failed ad load ends the chain here, so the fetcher's listener gets the failure and the
        // ad list and no popup request is made.
        if (!adsResult.isSuccessful()) {
            this.fetcher.listener.invoke(adsResult, adsList);
        } else {
            // AutoPopupFilter carries this listener, the ad result and the ad list into the popup
            // fetch callback.
            View.fetchPopupList(View.instance, this.fetcher.context, new AutoPopupFilter(this, adsResult, adsList));
        }
        return kotlin.Unit.INSTANCE;
    }
}
