/*
 * Receives the terms fetched for registration on an EmailLoginFragment2 and routes them. The
 * progress overlay is hidden first. A failed fetch goes to OperationUI.handleResult with a
 * ForwardResultAction that holds this handler, the result and the list. An empty list is passed
 * straight to the stored callback. A non-empty list is shown through TermsOfServiceUI, unless the
 * fragment was removed or saved its state.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import android.view.View;

import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import java.util.List;

public final class TermsOfServiceFetchHandler extends Lambda implements Function2 {
    public final EmailLoginFragment2 fragment;
    public final Function2 callback;

    public TermsOfServiceFetchHandler(EmailLoginFragment2 fragment, Function2 callback) {
        super(2);
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object resultArg, Object listArg) {
        Result result = (Result) resultArg;
        List list = (List) listArg;
        // The overlay is hidden, and the cache reset through mask 2, before any branch, so every
        // outcome clears it.
        EmailLoginFragment2.setProgressVisibility(fragment, View.GONE, false, 2);
        if (!result.isSuccessful()) {
            OperationUI.handleResult(fragment, result, new ForwardResultAction(this, result, list));
        } else if (list.isEmpty()) {
            callback.invoke(result, list);
        } else if (EmailLoginFragment2.isDetachedOrSaved(fragment)) {
            Logger.w("isFragmentNotAdded");
        } else {
            // The list is shown with true as the third argument; FragmentResultHandler wraps this
            // handler to take the outcome.
            TermsOfServiceUI.INSTANCE.showTermsList(fragment, list, true, new FragmentResultHandler(this));
        }
        return Unit.INSTANCE;
    }
}
