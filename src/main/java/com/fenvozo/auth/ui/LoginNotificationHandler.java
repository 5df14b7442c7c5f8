/*
 * Handles a button press on a sign-in notification. Whatever button value arrives, it records the
 * close log event for the context through OperationUI. It then reports a success Result to the
 * callback, if one was given.
 */
package com.fenvozo.auth.ui;

import android.content.Context;

import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoginNotificationHandler extends Lambda<Unit> implements Function1<Integer, Unit> {
  public final Context context;
  public final Function1<? super Result, Unit> callback;

  public LoginNotificationHandler(Context context, Function1<? super Result, Unit> function1) {
    super(1);
    this.context = context;
    this.callback = function1;
  }

  @Override
  public Unit invoke(Integer buttonType) {
    // The value is only unboxed, which throws on null. Its number never changes the outcome.
    buttonType.intValue();
    OperationUI.INSTANCE.addLogEvent(context, "click.signin.noti.withdraw.close");
    Function1<? super Result, Unit> _callback = callback;
    if (_callback != null) {
      _callback.invoke(Result.Companion.getSuccessResult());
    }
    return Unit.INSTANCE;
  }
}
