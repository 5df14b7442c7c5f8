/*
 * Decides what follows a terms-of-service check in OneClickLoginFragment. It first hides the
 * progress view, then picks one of four paths: error handling, direct completion, dropping the
 * result, or showing the terms list.
 */
package com.fenvozo.auth.ui;

import android.view.View;
import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TermsCheckCallback extends Lambda implements Function2 {
    public final Function2 callback;
    public final OneClickLoginFragment host;

    public TermsCheckCallback(OneClickLoginFragment host, Function2 callback) {
        super(2);
        this.host = host;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Result result = (Result) o;
        List list = (List) o1;
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(list, "list");
        // The progress view is hidden before every branch, including the one that drops the
        // result.
        OneClickLoginFragment.setVisibility(this.host, View.GONE, false, 2);
        if (!result.isSuccessful()) {
            // Failures go to OperationUI.handleResult, and the callback is deferred inside a
            // ResultListAction that carries the original result and list.
            OperationUI.handleResult(this.host, result, new ResultListAction(this.callback, result, list));
        } else if (list.isEmpty()) {
            this.callback.invoke(result, list);
        } else if (OneClickLoginFragment.isFragmentUnavailable(this.host)) {
            Logger.w("isFragmentNotAdded");
        } else {
            // Otherwise the list is shown with the flag set to true, and the terms screen's
            // outcome returns through a UiResultForwarder wrapping this object.
            TermsOfServiceUI.INSTANCE.showTermsList(this.host, list, true, new UiResultForwarder(this));
        }
        return Unit.INSTANCE;
    }
}
