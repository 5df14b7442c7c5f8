package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Deferred call of the owner's callback with a fixed result. The callback is read when run, not
 * when built.
 */
public final class ResultInvoker extends Lambda implements Function0 {
  public final ResultHolder owner;
  public final Result result;

  public ResultInvoker(ResultHolder owner, Result result) {
    super(0);
    this.owner = owner;
    this.result = result;
  }

  @Override
  public Object invoke() {
    owner.getCallback().invoke(result);
    return Unit.INSTANCE;
  }
}
