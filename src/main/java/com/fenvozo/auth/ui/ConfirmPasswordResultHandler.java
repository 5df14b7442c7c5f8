/*
 * Result callback for the email password-confirmation call: it records the result under the
 * "Email.confirmPassword" tag, writes it to the debug log, then wraps this handler and the result
 * in a DeferredResultInvoker run through ThreadHelper.runOnUiThread.
 */
package com.fenvozo.auth.ui;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.fenvozo.auth.ui.email.Email;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

public final class ConfirmPasswordResultHandler extends Lambda<Unit> implements Function1<Result, Unit> {
  public final Context context;
  /**
   * Never called by this class itself; it stays reachable to DeferredResultInvoker through the
   * handler reference passed to it.
   */
  public final Function1 callback;

  public ConfirmPasswordResultHandler(Context context, Function1 callback) {
    super(1);
    this.context = context;
    this.callback = callback;
  }

  private void handle(final Result result) {
    Email.logResult(this.context, "Email.confirmPassword", result);
    Logger.d("result(" + result + ')');
    ThreadHelper.INSTANCE.runOnUiThread(new DeferredResultInvoker(this, result));
  }

  @Override
  public Unit invoke(Result result) {
    handle(result);
    return Unit.INSTANCE;
  }
}
