package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.result.Result;

/**
 * Handles closing or cancelling the terms detail view and logs the matching event with the screen
 * name.
 */
public final class TermsDetailResultHandler extends g.b0.c.j implements g.b0.b.l {
  public final TermsOfServiceFragment2 owner;
  public final String screenName;

  public TermsDetailResultHandler(TermsOfServiceFragment2 termsOfServiceFragment2, String str) {
    super(1);
    this.owner = termsOfServiceFragment2;
    this.screenName = str;
  }

  public final void onResult(Result result) {
    // Exact match with EmailUI.canceledResult means the whole flow is closed, so the fragment is
    // dismissed and the caller gets the canceled result with an empty list.
    if (g.b0.c.i_2.a(result, EmailUI.canceledResult)) {
      TermsOfServiceFragment2.logTermsEvent$default(this.owner, "click.terms.detail.close", null, this.screenName, 2);
      TermsOfServiceFragment2.dismissFragment(this.owner);
      g.b0.b.p obj = this.owner.resultCallback;
      if (obj != null) {
        obj.invoke(EmailUI.canceledResult, g.w.i_2.a());
      }
    } else if (result.isCanceled()) {
      TermsOfServiceFragment2.logTermsEvent$default(this.owner, "click.terms.detail.cancel", null, this.screenName, 2);
      TermsOfServiceFragment2.logTermsEvent$default(this.owner, "view.terms", null, null, 6);
    }
  }

  @Override
  public Object invoke(Object object) {
    onResult((Result) object);
    return g.v.a;
  }
}
