/*
 * Runs on the UI thread after RegisterCallback has logged the result, and passes that result to
 * the listener given to registerPush.
 */
package com.fenvozo.push;

import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class RegisterResultCallback extends Lambda implements Function0 {
  public final Push.RegisterCallback owner;
  public final Result $result;

  public RegisterResultCallback(Push.RegisterCallback owner, Result result) {
    super(0);
    this.owner = owner;
    this.$result = result;
  }

  public Unit invoke() {
    this.owner.$callback.invoke(this.$result);

    return Unit.INSTANCE;
  }
}
