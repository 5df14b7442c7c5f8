/*
 * A shared one-argument callback that ignores the result it receives, so registration can be
 * started without reacting to its outcome.
 */
package com.fenvozo.push;

import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class NoopResultListener extends Lambda<Unit> implements Function1<Result, Unit> {
  public static final NoopResultListener INSTANCE = new NoopResultListener();

  public NoopResultListener() {
    super(1);
  }

  public Unit invoke(Result result) {
    return Unit.INSTANCE;
  }
}
