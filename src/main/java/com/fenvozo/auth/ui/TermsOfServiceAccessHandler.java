package com.fenvozo.auth.ui;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.result.Result;

import java.util.List;

/**
 * Finishes access-token login once terms of service are settled; success hands the token to the
 * caller.
 */
public final class TermsOfServiceAccessHandler extends g.b0.c.j implements g.b0.b.p {
    public final ListResultDispatcher owner;
    public final AccessToken token;

    public TermsOfServiceAccessHandler(ListResultDispatcher owner, AccessToken token) {
        super(2);
        this.owner = owner;
        this.token = token;
    }

    public final void onResult(Result termsOfServiceResult, List<TermsOfServiceData> list) {
        if (termsOfServiceResult.isSuccessful()) {
            AccessTokenLoginFragment.popBackStackSafely(owner.this$0);
            g.b0.b.q callback = owner.this$0.resultCallback;
            if (callback == null) {
                return;
            }
            // The caller gets the generic success result, not the terms result, together with the
            // token.
            callback.a(Result.Companion.getSuccessResult(), this.token, g.w.a0.a());
        } else {
            Result canceledResult = EmailUI.canceledResult;
            // Failures other than the whole-flow cancel leave the screen open and tell the caller
            // nothing.
            if (!g.b0.c.i_2.a(termsOfServiceResult, canceledResult)) {
                return;
            }
            AccessTokenLoginFragment.popBackStackSafely(owner.this$0);
            g.b0.b.q callback = owner.this$0.resultCallback;
            if (callback == null) {
                return;
            }
            // The token is withheld on cancel because the terms were not accepted.
            callback.a(canceledResult, null, g.w.a0.a());
        }
    }

    @Override
    public Object invoke(Object resultArg, Object listArg) {
        onResult((Result) resultArg, (List) listArg);
        return g.v.a;
    }
}
