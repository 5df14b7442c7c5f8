/*
 * Handles a terms-of-service list result for EmailLoginFragment. It sets the owner's content to
 * GONE first. A failure goes to OperationUI.handleResult with a ResultDelivery holding the result
 * and list. An empty list completes at once, and a non-empty list is shown for agreement.
 */
package com.fenvozo.auth.ui;

import android.view.View;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI;
import com.fenvozo.base.log.Logger;
import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.base.result.Result;

import java.util.List;

public final class TermsAgreementHandler extends Lambda<Unit> implements Function2<Result, List<TermsOfServiceData>, Unit> {
  public final EmailLoginFragment owner;

  public final Function2 onComplete;

  public TermsAgreementHandler(EmailLoginFragment emailLoginFragment, Function2 onComplete) {
    super(2);
    this.owner = emailLoginFragment;
    this.onComplete = onComplete;
  }

  private void handle(Result result, List list) {
    // mask 2: the visibility flag takes its default value
    this.owner.setContentVisibility(View.GONE, true);
    if (!result.isSuccessful()) {
      OperationUI.handleResult(this.owner, result, new ResultDelivery(this, result, list));
    } else if (list.isEmpty()) {
      this.onComplete.invoke(result, list);
    } else if (this.owner.isUnavailable() != false) {
      Logger.w("isFragmentNotAdded");
    } else {
      // The false argument and a UiResultForwarder2 holding this handler go along, so the outcome
      // of the terms list comes back through this handler's state.
      TermsOfServiceUI.INSTANCE.showTermsList(this.owner, list, false, new UiResultForwarder2(this));
    }
  }

  @Override
  public Unit invoke(Result result, List<TermsOfServiceData> list) {
    handle(result, list);
    return Unit.INSTANCE;
  }
}
