/*
 * A deferred call that, when invoked, passes the stored Result, Boolean flag and message, in that
 * order, to the three-argument callback of its VerifiedResultHandler owner.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultNotifier extends Lambda implements Function0 {
  public final VerifiedResultHandler owner;
  public final String message;
  public final Result result;
  public final Boolean flag;

  /**
   * The constructor takes result, flag, then message, the same order the callback receives them.
   */
  public ResultNotifier(VerifiedResultHandler owner, Result result, Boolean bool, String message) {
    super(0);
    this.owner = owner;
    this.result = result;
    this.flag = bool;
    this.message = message;
  }

  @Override
  public Object invoke() {
    owner.callback.invoke(result, flag, message);
    return Unit.INSTANCE;
  }
}
