/*
 * A shared, stateless callback: INSTANCE rejects a null Result through the Kotlin intrinsic check,
 * otherwise returns Unit and leaves everything unchanged.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyResultCallback extends Lambda<Unit> implements Function1<Result, Unit> {

  public static final EmptyResultCallback INSTANCE = new EmptyResultCallback();

  public EmptyResultCallback() {
    super(1);
  }

  @Override
  public Unit invoke(Result result) {
    Intrinsics.checkNotNullParameter(result, "it");
    return Unit.INSTANCE;
  }

}
