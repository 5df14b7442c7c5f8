/*
 * Handles a provider login result for OneClickLoginFragment. It first sets the fragment's
 * visibility to GONE, then takes one branch. If the fragment is unavailable, it only logs. On
 * success, it fetches terms and continues in TermsOfServiceHandler with the token. Most failures
 * go to OperationUI. A server error with code 10102 starts the terms-for-register check instead.
 */
package com.fenvozo.auth.ui;

import android.view.View;
import android.content.Context;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Provider;
import com.fenvozo.auth.termsofservice.TermsOfService;
import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoginResultHandler extends Lambda implements Function2 {
    public final OneClickLoginFragment fragment;
    public final Provider provider;

    public LoginResultHandler(OneClickLoginFragment owner, Provider provider1) {
        super(2);
        fragment = owner;
        provider = provider1;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Result r = (Result) obj;
        AccessToken at = (AccessToken) obj2;
        Intrinsics.checkNotNullParameter(r, "loginResult");
        // The fragment is hidden before the availability check, so it ends up GONE even when the
        // handler then only logs.
        OneClickLoginFragment.setVisibility(this.fragment, View.GONE, false, 2);
        if (OneClickLoginFragment.isFragmentUnavailable(this.fragment)) {
            Logger.w("isFragmentNotAdded");
        } else if (r.isSuccessful()) {
            OneClickLoginFragment.fetchTermsThen(this.fragment, new TermsOfServiceHandler(this, at));
        } else if (!r.isServerError() || r.getErrorCode() != 10102) {
            OperationUI.handleResult(this.fragment, r, NoOpResultCallback2.INSTANCE);
        } else {
            OneClickLoginFragment fragment = this.fragment;
            Provider provider = this.provider;
            Objects.requireNonNull(fragment);
            TermsAcceptanceHandler termsAgreementResultCallback = new TermsAcceptanceHandler(fragment, provider);
            // The fragment is made VISIBLE again during the register-terms fetch.
            // TermsCheckCallback gets the fragment and a TermsAcceptanceHandler built for the same
            // provider.
            OneClickLoginFragment.setVisibility(fragment, View.VISIBLE, false, 2);
            Context applicationContext = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "requireContext()");
            TermsOfService.fetchForRegister(applicationContext, new TermsCheckCallback(fragment, termsAgreementResultCallback));
        }
        return Unit.INSTANCE;
    }
}
