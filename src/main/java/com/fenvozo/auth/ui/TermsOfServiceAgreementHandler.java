/*
 * Reacts to the outcome of a terms-of-service step on the email sign-in screen. When the terms
 * were accepted, it sets the fragment's content visible, registers the account with the stored
 * provider and the agreed terms, and reports the join outcome through the fragment's result
 * callback. A cancel equal to the email UI's shared canceled result closes the screen and is
 * passed on; any other cancel keeps the screen and only logs a view event. A terms result that is
 * neither successful nor canceled triggers nothing.
 */
package com.fenvozo.auth.ui;

import android.view.View;
import androidx.fragment.app.FragmentActivity;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.auth.Provider;
import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TermsOfServiceAgreementHandler extends Lambda<Unit> implements Function2<Result, List<TermsOfServiceData>, Unit> {
   public final EmailLoginFragment signInFragment;
   public final Provider provider;

   public TermsOfServiceAgreementHandler(EmailLoginFragment signInFragment, Provider provider) {
      super(2);
      this.signInFragment = signInFragment;
      this.provider = provider;
   }

   public final void handleTermsResult(Result termsOfServiceResult, List<TermsOfServiceData> list) {
      if (termsOfServiceResult.isSuccessful()) {
         this.signInFragment.setContentVisibility(View.VISIBLE, true);
         FragmentActivity activity = this.signInFragment.requireActivity();
         final class JoinResultHandler extends Lambda implements Function2 {
            public JoinResultHandler() {
               super(2);
            }

            public final void handleJoinResult(Result joinResult, AccessToken accessToken) {
               // Visibility is reset first, so it is restored even when the result is then
               // dropped.
               TermsOfServiceAgreementHandler.this.signInFragment.setContentVisibility(View.GONE, true);
               // A detached fragment, or one that has saved its state, cannot run transactions, so
               // the join result is only logged and discarded.
               if (TermsOfServiceAgreementHandler.this.signInFragment.isUnavailable()) {
                  Logger.w("isFragmentNotAdded");
               } else if (joinResult.isSuccessful()) {
                  TermsOfServiceAgreementHandler.this.signInFragment.popBackStackSafely();
                  Function3 callback = TermsOfServiceAgreementHandler.this.signInFragment.resultCallback;
                  if (callback != null) {
                     // A fresh success result is reported instead of joinResult itself, together
                     // with the token and an empty parameter map.
                     callback.invoke(Result.Companion.getSuccessResult(), accessToken, MapsKt.emptyMap());
                  }
               } else {
                  // Join failures go to the shared operation handler, and its completion is
                  // ignored.
                  OperationUI.handleResult(TermsOfServiceAgreementHandler.this.signInFragment, joinResult, JoinResultIgnorer.INSTANCE);
               }
            }

            @Override
            public Object invoke(Object joinResult, Object accessToken) {
               this.handleJoinResult((Result) joinResult, (AccessToken) accessToken);
               return Unit.INSTANCE;
            }
         }
         Auth.register(activity, this.provider, list, new JoinResultHandler());
      } else if (termsOfServiceResult.isCanceled()) {
         Result canceledResult = EmailUI.canceledResult;
         // Compared by value with the shared canceled result; only that exact cancel closes the
         // screen and reaches the callback.
         if (Intrinsics.areEqual(termsOfServiceResult, canceledResult)) {
            this.signInFragment.popBackStackSafely();
            Function3 callback = this.signInFragment.resultCallback;
            if (callback != null) {
               callback.invoke(canceledResult, null, MapsKt.emptyMap());
            }
         } else {
            this.signInFragment.logEvent("view.signin.normal");
         }
      }
   }

   @Override
   public Unit invoke(Result termsOfServiceResult, List<TermsOfServiceData> list) {
      this.handleTermsResult(termsOfServiceResult, list);
      return Unit.INSTANCE;
   }
}
