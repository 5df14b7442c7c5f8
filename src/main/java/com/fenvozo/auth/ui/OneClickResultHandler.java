package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.result.Result;

import g.b0.b.l;
import g.b0.b.q;
import g.b0.c.i_2;
import g.b0.c.j;
import g.v;
import g.w.a0;

import org.jetbrains.annotations.NotNull;

/**
 * Handles the result of the one-click login flow started for the owner's fragment.
 */
public final class OneClickResultHandler extends j implements l {
    public final ActivityHost owner;

    public OneClickResultHandler(ActivityHost owner) {
        super(1);
        this.owner = owner;
    }

    public final void handleResult(@NotNull Result result) {
        i_2.c(result, "result");
        // A canceled email flow pops the fragment and reports cancellation with an empty map;
        // other canceled results only log.
        if (i_2.a(result, EmailUI.canceledResult)) {
            OneClickLoginFragment.popBackStackIfSafe(this.owner.fragment);
            q callback = this.owner.fragment.resultCallback;
            if (callback != null) {
                // The incoming result is passed on here, unlike the normal handler, which passes
                // the shared canceled instance.
                callback.a(result, null, a0.a());
            }
        } else if (result.isCanceled()) {
            this.owner.fragment.addLogEvent3("view.signin.oneclick");
        }

    }

    @Override
    public Object invoke(Object result) {
        this.handleResult((Result) result);
        return v.a;
    }
}
