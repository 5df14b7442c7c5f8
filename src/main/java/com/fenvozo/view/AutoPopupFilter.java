/*
 * Merges the items found by an auto-popup lookup into an earlier request result, then reports the
 * outcome to `listener.fetcher.listener`. It is called as a Kotlin two-argument function: `invoke`
 * casts its arguments and hands them to `onAutoPopupResult`. That method picks the result and list
 * to pass on from whether the lookup succeeded.
 */
package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

import java.util.List;

public final class AutoPopupFilter extends Lambda implements Function2 {

    public AutoPopupFilter(AdsResultListener adsResultListener, Result result,
            List list) {
        // Declares arity 2 to the Kotlin lambda base, matching the two-argument `invoke`.
        super(2);
        listener = adsResultListener;
        this.result = result;
        this.list = list;
    }

    /**
     * Takes the auto-popup lookup's result and list; both must be non-null or the checks below
     * throw before anything is forwarded.
     */
    public final void onAutoPopupResult(Result autoPopupResult, List<ViewRequest> autoPopupList) {
        Intrinsics.checkNotNullParameter(autoPopupResult, "autoPopupResult");
        Intrinsics.checkNotNullParameter(autoPopupList, "autoPopupList");
        // A failed auto popup lookup still delivers the earlier result and list unchanged
        if (!autoPopupResult.isSuccessful()) {
            listener.fetcher.listener.invoke(result, list);
        } else {
            // On success the reported result is replaced by the shared success result, and the
            // list is a new list with the earlier items first. For example, `list` [a, b] plus
            // `autoPopupList` [c] gives [a, b, c]. Neither input list is changed.
            listener.fetcher.listener.invoke(Result.Companion.getSuccessResult(),
                    CollectionsKt.plus(list, autoPopupList));
        }
    }

    @Override
    public Object invoke(Object resultArg, Object listArg) {
        // Unchecked casts: arguments that are not a `Result` and a `List` throw
        // `ClassCastException` here.
        onAutoPopupResult((Result) resultArg, (List) listArg);
        return Unit.INSTANCE;
    }

    /**
     * Holder whose `fetcher.listener` receives the merged outcome.
     */
    public final AdsResultListener listener;

    /**
     * Earlier result, passed on unchanged only when the auto-popup lookup fails.
     */
    public final Result result;

    /**
     * Earlier items; they always come first in the forwarded list.
     */
    public final List list;
}
