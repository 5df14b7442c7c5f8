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
 * Handles the result of the normal email login flow for the owner's fragment.
 */
public final class NormalResultHandler extends j implements l {
    public final LoginHolder owner;

    public NormalResultHandler(LoginHolder owner) {
        super(1);
        this.owner = owner;
    }

    public final void handleResult(@NotNull Result result) {
        i_2.c(result, "result");
        Result canceledResult = EmailUI.canceledResult;
        // Equality with the shared canceled result is checked before isCanceled, so that case pops
        // the screen instead of only logging.
        if (i_2.a(result, canceledResult)) {
            EmailLoginFragment.popBackStackSafely(this.owner.fragment);
            q callback = this.owner.fragment.resultCallback;
            if (callback != null) {
                // Reports cancellation with no data and an empty map.
                callback.a(canceledResult, null, a0.a());
            }
        } else if (result.isCanceled()) {
            this.owner.fragment.logEvent("view.signin.normal");
        }

    }

    @Override
    public Object invoke(Object result) {
        this.handleResult((Result) result);
        return v.a;
    }
}
