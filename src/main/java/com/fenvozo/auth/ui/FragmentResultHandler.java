/*
 * Forwards a Result and a list to the callback of its TermsOfServiceFetchHandler owner. If
 * EmailLoginFragment2.isDetachedOrSaved reports the owner's fragment as unusable, it only logs a
 * warning instead. Both arguments must be non-null.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentResultHandler extends Lambda implements Function2 {
    public final TermsOfServiceFetchHandler owner;

    public FragmentResultHandler(TermsOfServiceFetchHandler owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Result result = (Result) obj;
        List list = (List) obj2;
        Intrinsics.checkNotNullParameter(result, "uiResult");
        Intrinsics.checkNotNullParameter(list, "uiList");
        // The check runs at delivery time, so a fragment that became unusable while the work was
        // pending does not get the result.
        if (EmailLoginFragment2.isDetachedOrSaved(owner.fragment)) {
            Logger.w("isFragmentNotAdded");
        } else {
            owner.callback.invoke(result, list);
        }
        return Unit.INSTANCE;
    }
}
