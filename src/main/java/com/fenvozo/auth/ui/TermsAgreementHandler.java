package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import java.util.List;

/**
 * Runs after the terms lookup during email login and decides whether terms must be shown before
 * completing.
 */
public final class TermsAgreementHandler extends Lambda<Unit> implements Function2<Result, List<TermsOfServiceData>, Unit> {
  public final EmailLoginFragment owner;

  public final Function2 onComplete;

  public TermsAgreementHandler(EmailLoginFragment emailLoginFragment, Function2 pVar) {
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
      Logger.w("isFragmentNotAdded");
    } else {
      TermsOfServiceUI.INSTANCE.showTermsList(this.owner, list, false, new UiResultForwarder2(this));
    }
  }

  @Override
  public Unit invoke(Result object, List<TermsOfServiceData> obj) {
    invoke((Result) object, (List) obj);
    return Unit.INSTANCE;
  }
}
