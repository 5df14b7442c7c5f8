package com.fenvozo.auth.ui;

import android.app.Activity;

import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI;
import com.fenvozo.base.result.Result;

import g.b0.b.p;
import g.b0.c.i_2;
import g.b0.c.j;
import g.v;

import java.util.List;

/**
 * Shows the terms of service before finishing when a successful result carries pending terms.
 */
public final class TermsResultHandler2 extends j implements p {

    public final p callback;
    public final Activity activity;

    public TermsResultHandler2(p callback,
                               Activity activity) {
        super(2);
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public Object invoke(Object result, Object obj) {
        Result result1 = (Result) result;
        List list = (List) obj;

        i_2.c(result1, "result");
        i_2.c(list, "list");

        // A failed result, or success with an empty list, skips the terms screen and goes straight
        // to the callback.
        if (result1.isSuccessful() && !list.isEmpty()) {
            // The callback is handed on, so it receives the terms screen's outcome instead of this
            // result.
            TermsOfServiceUI.instance.launchTermsOfService(activity, list, false, callback);
        } else {
            this.callback.invoke(result1, list);
        }

        return v.a;
    }
}
