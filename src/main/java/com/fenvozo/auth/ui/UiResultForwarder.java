/*
 * Forwards a Result and list to the callback of the wrapped TermsCheckCallback, but only while its
 * host fragment is available.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class UiResultForwarder extends Lambda implements Function2 {
    public final TermsCheckCallback host;

    public UiResultForwarder(TermsCheckCallback host) {
        super(2);
        this.host = host;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Result uiResult = (Result)p1;
        List uiList = (List)p2;

        // When the fragment is unavailable, the result is dropped after a warning log and the
        // callback is not invoked.
        if (OneClickLoginFragment.isFragmentUnavailable(host.host)) {
            Logger.w("isFragmentNotAdded");
        } else {
            host.callback.invoke(uiResult, uiList);
        }

        return Unit.INSTANCE;
    }
}
