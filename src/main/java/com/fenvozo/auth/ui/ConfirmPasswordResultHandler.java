package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.email.Email;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

/**
 * Callback for the password confirmation result: logs it, then continues on the UI thread with the
 * same result.
 */
public final class ConfirmPasswordResultHandler extends g.b0.c.j implements g.b0.b.l {
  public final SignupFlow owner;

  public ConfirmPasswordResultHandler(SignupFlow signupFlow) {
    super(1);
    this.owner = signupFlow;
  }

  private void invoke(final Result result) {
    Email.logResult(Email.INSTANCE, this.owner.context, "Email.confirmPassword", result);
    Logger.INSTANCE.d("result(" + result + ')');
    ThreadHelper.INSTANCE.runOnUiThread(new ConfirmPasswordUiCallback(this, result));
  }

  @Override
  public Object invoke(Object object) {
    invoke((Result) object);
    return g.v.a;
  }
}
