/*
 * Continues one-click login for OneClickLoginFragment once terms have been fetched. It sets the
 * fragment's visibility to GONE, then routes the fetch. A failure goes through OperationUI with a
 * ResultListCallback holding the result and list. An empty list goes straight to the callback.
 * Otherwise TermsOfServiceUI shows the terms and UiListResultHandler receives the answer.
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

public final class TermsOfServiceFlow extends Lambda implements Function2 {
    public final Function2 callback;
    public final OneClickLoginFragment owner;

    public TermsOfServiceFlow(OneClickLoginFragment owner1, Function2 callback1) {
        super(2);
        owner = owner1;
        callback = callback1;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Result r = (Result) obj;
        List list = (List) obj2;
        Intrinsics.checkNotNullParameter(r, "result");
        Intrinsics.checkNotNullParameter(list, "list");
        OneClickLoginFragment.setVisibility(owner, View.GONE, false, 2);
        if (!r.isSuccessful()) {
            OperationUI.handleResult(owner, r, new ResultListCallback(this, r, list));
        } else if (list.isEmpty()) {
            callback.invoke(r, list);
        } else if (OneClickLoginFragment.isFragmentUnavailable(owner)) {
            Logger.w("isFragmentNotAdded");
        } else {
            TermsOfServiceUI.INSTANCE.showTermsList(owner, list, false, new UiListResultHandler(this));
        }
        return Unit.INSTANCE;
    }
}
