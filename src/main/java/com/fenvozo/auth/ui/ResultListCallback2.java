/*
 * Forwards a result and terms list to the wrapped callback, but only while EmailLoginFragment is
 * usable.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.termsofservice.TermsOfServiceData;

import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultListCallback2 extends Lambda<Unit> implements Function2<Result, List<TermsOfServiceData>, Unit> {
    public final EmailLoginFragment host;
    public final Function2 callback;

    public ResultListCallback2(EmailLoginFragment host, Function2 callback) {
        super(2);
        this.host = host;
        this.callback = callback;
    }

    @Override
    public Unit invoke(Result o, List<TermsOfServiceData> o1) {
        Result result = (Result) o;
        List list = (List) o1;
        Intrinsics.checkNotNullParameter(result, "uiResult");
        Intrinsics.checkNotNullParameter(list, "uiList");
        // When host.isUnavailable() is true, the result is dropped with a warning and the callback
        // is never called, so nothing downstream runs for this outcome.
        if (host.isUnavailable()) {
            Logger.w("isFragmentNotAdded");
            return Unit.INSTANCE;
        }
        // Arguments are passed through unchanged; null arguments throw in the checks above before
        // reaching here.
        callback.invoke(result, list);
        return Unit.INSTANCE;
    }
}
