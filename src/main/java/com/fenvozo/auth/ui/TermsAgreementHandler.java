package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import java.util.List;

/**
 * Runs after the terms lookup during email login and decides whether terms must be shown before
 * completing.
 */
public final class TermsAgreementHandler extends g.b0.c.j implements g.b0.b.p {
  public final EmailLoginFragment owner;

  public final g.b0.b.p onComplete;

  public TermsAgreementHandler(EmailLoginFragment emailLoginFragment, g.b0.b.p pVar) {
    super(2);
    this.owner = emailLoginFragment;
    this.onComplete = pVar;
  }

  private void invoke(Result result, List list) {
    // mask 2: the visibility flag takes its default value
    EmailLoginFragment.setContentVisibility$default(this.owner, 8, false, 2);
    // On failure, OperationUI handles the error and ResultDelivery gets the original result and
    // list.
    if (!result.isSuccessful()) {
      OperationUI.handleResult(this.owner, result, new ResultDelivery(this, result, list));
    } else if (list.isEmpty()) {
      this.onComplete.invoke(result, list);
    } else if (EmailLoginFragment.isUnavailable(this.owner) != false) {
      Logger.INSTANCE.w("isFragmentNotAdded");
    } else {
      TermsOfServiceUI.INSTANCE.showTermsList(this.owner, list, false, new UiResultForwarder2(this));
    }
  }

  @Override
  public Object invoke(Object object, Object obj) {
    invoke((Result) object, (List) obj);
    return g.v.a;
  }
}
