/*
 * Zero-argument action that captures a result and a map of extras and, when invoked, forwards both
 * to EmailResultDispatcher.INSTANCE, so the dispatch can be handed around and run later as a
 * Function0.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.fenvozo.base.result.Result;

import java.util.Map;

public final class ResultDispatchAction extends Lambda<Unit> implements Function0<Unit> {
  public final Map extras;
  public final Result result;

  public ResultDispatchAction(Result result, Map map) {
    super(0);
    this.result = result;
    this.extras = map;
  }

  @Override
  public Unit invoke() {
    EmailResultDispatcher.INSTANCE.invoke(this.result, this.extras);
    return Unit.INSTANCE;
  }
}
