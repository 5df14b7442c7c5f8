package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Function1 that accepts a non-null result and ignores it.
 */
public final class NoOpResultCallback extends Lambda implements Function1<Result, Unit> {

  public static final NoOpResultCallback INSTANCE = new NoOpResultCallback();

  public NoOpResultCallback() {
    super(1);
  }

  @Override
  public Unit invoke(Result result) {
    Intrinsics.checkNotNullParameter(result, "it");
    return Unit.INSTANCE;
  }

}
