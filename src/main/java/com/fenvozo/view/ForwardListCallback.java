/*
 * Passes the result and list from the manual popup request, unchanged, to the listener of the
 * PopupNoticeFetcher that created it.
 */
package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ForwardListCallback extends kotlin.jvm.internal.Lambda implements Function2 {

    public final PopupNoticeFetcher fetcher;

    public ForwardListCallback(PopupNoticeFetcher fetcher) {
        super(2);
        this.fetcher = fetcher;
    }

    @Override
    public Object invoke(Object resultArg, Object listArg) {
        Result result = (Result) resultArg;
        List list = (List) listArg;
        // Both arguments must be non-null; a null one throws before the listener is reached.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
        this.fetcher.listener.invoke(result, list);
        return kotlin.Unit.INSTANCE;
    }
}
