/*
 * Defers delivery of an email-screen result. invoke passes the stored map and a result to the
 * stored two-argument callback. If the stored result is the EmailUI canceledResult marker, it is
 * first swapped for the shared canceled Result from Result.Companion.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmailResultDispatch extends Lambda implements Function0 {
  public final Function2<? super Result, ? super Map<String, String>, Unit> callback;
  public final Result result;
  public final Map<String, String> map;

  public EmailResultDispatch(Function2<? super Result, ? super Map<String, String>, Unit> callback, Result result, Map<String, String> map) {
    super(0);
    this.callback = callback;
    this.result = result;
    this.map = map;
  }

  @Override
  public Object invoke() {
    Result it;
    // areEqual compares with equals and handles null, so any result equal to the marker is
    // swapped, not only the same instance.
    if (Intrinsics.areEqual(result, EmailUI.canceledResult)) {
      it = Result.Companion.getCanceledResult();
    } else {
      it = result;
    }
    callback.invoke(it, map);
    return Unit.INSTANCE;
  }
}
