/*
 * Result callback for email verification: it records the result under the "Email.verify" tag,
 * writes it to the debug log, then wraps this handler and the result in a ResultCallbackInvoker2
 * run through ThreadHelper.runOnUiThread.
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

public final class EmailVerifyResultHandler extends Lambda<Unit> implements Function1<Result, Unit> {
  public final Context context;
  /**
   * Never called by this class itself; it stays reachable to ResultCallbackInvoker2 through the
   * handler reference passed to it.
   */
  public final Function1 callback;

  public EmailVerifyResultHandler(Context context, Function1 callback) {
    super(1);
    this.context = context;
    this.callback = callback;
  }

  private void handle(final Result result) {
    Email.logResult(this.context, "Email.verify", result);
    Logger.d("result(" + result + ')');
    ThreadHelper.INSTANCE.runOnUiThread(new ResultCallbackInvoker2(this, result));
  }

  @Override
  public Unit invoke(Result result) {
    handle(result);
    return Unit.INSTANCE;
  }
}
