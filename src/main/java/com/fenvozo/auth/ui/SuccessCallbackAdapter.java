/*
 * Wraps a result callback so it can stand where a one-argument callback taking a number is
 * expected, turning each call into a success report.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.fenvozo.base.result.Result;

public final class SuccessCallbackAdapter extends Lambda implements Function1 {
  public final Function1 callback;

  public SuccessCallbackAdapter(Function1 callback) {
    super(1);
    this.callback = callback;
  }

  /**
   * The number is ignored: any value gives the same success result, and a null callback makes the
   * call a no-op.
   */
  private void invoke(int n) {
    if (this.callback != null) {
      this.callback.invoke(Result.Companion.getSuccessResult());
    }
  }

  @Override
  public Object invoke(Object object) {
    invoke(((Number) object).intValue());
    return Unit.INSTANCE;
  }
}
