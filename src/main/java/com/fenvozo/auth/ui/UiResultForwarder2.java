/*
 * Passes the terms UI outcome to onComplete on its TermsAgreementHandler owner, but only while
 * that handler's own owner is available.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UiResultForwarder2 extends Lambda implements Function2 {
    public final TermsAgreementHandler owner;

    public UiResultForwarder2(TermsAgreementHandler owner1) {
        super(2);
        owner = owner1;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Result r = (Result) obj;
        List list = (List) obj2;
        Intrinsics.checkNotNullParameter(r, "uiResult");
        Intrinsics.checkNotNullParameter(list, "uiList");
        // When the owner is unavailable, the outcome is only logged, and onComplete is not called
        // for this result.
        if (owner.owner.isUnavailable()) {
            Logger.w("isFragmentNotAdded");
        } else {
            owner.onComplete.invoke(r, list);
        }
        return Unit.INSTANCE;
    }
}
