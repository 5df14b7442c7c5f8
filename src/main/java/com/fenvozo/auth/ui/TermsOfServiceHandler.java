/*
 * Finishes a login flow after the terms-of-service step by reporting to the three-argument
 * resultCallback of the parent's fragment. Success or the EmailUI canceled result pops the
 * OneClickLoginFragment back stack first and then reports. invoke only casts its two arguments and
 * delegates to handleTermsResult.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function3;
import kotlin.collections.MapsKt;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TermsOfServiceHandler extends Lambda implements Function2 {
    public final AccessToken accessToken;
    public final LoginResultHandler parent;

    public TermsOfServiceHandler(LoginResultHandler parent, AccessToken accessToken) {
        super(2);
        this.parent = parent;
        this.accessToken = accessToken;
    }

    public final void handleTermsResult(Result termsOfServiceResult, List<TermsOfServiceData> list) {
        if (termsOfServiceResult.isSuccessful()) {
            OneClickLoginFragment.myPopBackStack(parent.fragment);

            Function3 resultCallback = parent.fragment.resultCallback;
            // The back stack is popped before this null check, so a missing callback still closes
            // the screen but reports nothing.
            if (resultCallback == null) {
                return;
            }
            resultCallback.invoke(Result.Companion.getSuccessResult(), accessToken, MapsKt.emptyMap());
        } else {
            Result canceledResult = EmailUI.canceledResult;

            // Failures other than the EmailUI canceled result return here without popping or
            // reporting, so the fragment stays in place.
            if (!Intrinsics.areEqual(termsOfServiceResult, canceledResult)) {
                return;
            }

            OneClickLoginFragment.myPopBackStack(parent.fragment);

            Function3 resultCallback = parent.fragment.resultCallback;
            if (resultCallback == null) {
                return;
            }
            // The canceled result is passed on unchanged, with a null token and an empty map.
            resultCallback.invoke(canceledResult, null, MapsKt.emptyMap());
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Result termsResult = (Result)p1;
        List termsList = (List)p2;
        handleTermsResult(termsResult, termsList);
        return Unit.INSTANCE;
    }
}
