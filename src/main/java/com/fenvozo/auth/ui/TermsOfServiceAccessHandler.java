/*
 * Handles the terms-of-service outcome for an EmailLoginFragment that already holds an
 * AccessToken. Success pops the owner off the back stack and reports success with the token and an
 * empty map through the owner's three-argument resultCallback. The flow-wide
 * EmailUI.canceledResult also pops, but reports that cancel with a null token. Any other outcome
 * returns without popping or reporting, so the owner screen stays open.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.MapsKt;
import kotlin.Unit;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.result.Result;

import java.util.List;

public final class TermsOfServiceAccessHandler extends Lambda implements Function2 {
    public final EmailLoginFragment owner;
    public final AccessToken token;

    public TermsOfServiceAccessHandler(EmailLoginFragment owner, AccessToken token) {
        super(2);
        this.owner = owner;
        this.token = token;
    }

    public final void onResult(Result termsOfServiceResult, List<TermsOfServiceData> list) {
        // Tested with isSuccessful, so any successful result counts, yet the report always carries
        // Result.Companion's success result rather than the one received.
        if (termsOfServiceResult.isSuccessful()) {
            owner.popBackStackSafely();
            Function3 callback = owner.resultCallback;
            if (callback == null) {
                return;
            }
            callback.invoke(Result.Companion.getSuccessResult(), this.token, MapsKt.emptyMap());
        } else {
            Result canceledResult = EmailUI.canceledResult;
            // Only the flow-wide cancel ends the screen here; a step-level cancel or an error
            // returns at once and leaves it open.
            if (!Intrinsics.areEqual(termsOfServiceResult, canceledResult)) {
                return;
            }
            owner.popBackStackSafely();
            Function3 callback = owner.resultCallback;
            if (callback == null) {
                return;
            }
            callback.invoke(canceledResult, null, MapsKt.emptyMap());
        }
    }

    @Override
    public Object invoke(Object resultArg, Object listArg) {
        onResult((Result) resultArg, (List) listArg);
        return Unit.INSTANCE;
    }
}
