package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.email.Email;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

/**
 * One-argument callback for the email verify result: logs it, then hands it to the UI thread,
 * because the result may arrive off the main thread.
 */
public final class EmailVerifyResultHandler extends g.b0.c.j implements g.b0.b.l {
  public final ActivityHost owner;

  public EmailVerifyResultHandler(ActivityHost activityHost) {
    super(1);
    this.owner = activityHost;
  }

  private void invoke(final Result result) {
    Email.logResult(Email.INSTANCE, this.owner.context, "Email.verify", result);
    Logger.INSTANCE.d("result(" + result + ')');
    ThreadHelper.INSTANCE.runOnUiThread(new EmailVerifyUiCallback(this, result));
  }

  @Override
  public Object invoke(Object object) {
    invoke((Result) object);
    return g.v.a;
  }
}
