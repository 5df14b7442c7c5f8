/*
 * Forwards a result and list to the owning TermsOfServiceFlow's callback, but only while the
 * fragment held by that flow is still added and has not saved its state. Otherwise it logs a
 * warning and drops the result.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import java.util.List;

public final class UiListResultHandler extends Lambda implements Function2 {
    public final TermsOfServiceFlow owner;

    public UiListResultHandler(TermsOfServiceFlow owner) {
        super(2);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Result uiResult = (Result) o;
        List uiList = (List) o1;
        if (OneClickLoginFragment.isFragmentUnavailable(this.owner.owner)) {
            Logger.w("isFragmentNotAdded");
        } else {
            this.owner.callback.invoke(uiResult, uiList);
        }
        return Unit.INSTANCE;
    }
}
