/*
 * Relays the result and list it receives, unchanged, to the listener of the NewsPopupFetcher that
 * created it.
 */
package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ListForwarder extends kotlin.jvm.internal.Lambda implements Function2 {

    public final NewsPopupFetcher owner;

    public ListForwarder(NewsPopupFetcher owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object resultArg, Object listArg) {
        Result result = (Result) resultArg;
        List list = (List) listArg;
        // A null result or list throws here, so the owner's listener never sees a null argument.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");

        this.owner.listener.invoke(result, list);
        return kotlin.Unit.INSTANCE;
    }
}
