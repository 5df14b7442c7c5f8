/*
 * Result callback for a terms detail screen of TermsOfServiceFragment2, tagging its log events
 * with the string given to the constructor. The shared EmailUI.canceledResult logs a close,
 * dismisses the owner and reports that result with an empty list to its resultCallback. Another
 * canceled result only logs cancel and view events, without dismissing.
 */
package com.fenvozo.auth.ui;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.result.Result;

public final class TermsDetailResultHandler extends Lambda<Unit> implements Function1<Result, Unit> {
  public final TermsOfServiceFragment2 owner;
  public final String screenName;

  public TermsDetailResultHandler(TermsOfServiceFragment2 termsOfServiceFragment2, String termsTypeId) {
    super(1);
    this.owner = termsOfServiceFragment2;
    this.screenName = termsTypeId;
  }

  public final void onResult(Result result) {
    if (Intrinsics.areEqual(result, EmailUI.canceledResult)) {
      this.owner.logTermsEvent("click.terms.detail.close", null, this.screenName);
      this.owner.dismissFragment();
      Function2 callback = this.owner.resultCallback;
      if (callback != null) {
        callback.invoke(EmailUI.canceledResult, CollectionsKt.emptyList());
      }
    } else if (result.isCanceled()) {
      this.owner.logTermsEvent("click.terms.detail.cancel", null, this.screenName);
      this.owner.logTermsEvent("view.terms", null, null);
    }
  }

  @Override
  public Unit invoke(Result result) {
    onResult(result);
    return Unit.INSTANCE;
  }
}
