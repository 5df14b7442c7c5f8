/*
 * Passes result and title to the global AuthUI.linkListener if one is set. Any canceled result is
 * replaced with the shared canceled Result. With no listener set it does nothing.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LinkResultTask extends Lambda<Unit> implements Function0<Unit> {
  public final Result result;
  public final String title;

  public LinkResultTask(Result result, String title) {
    super(0);
    this.result = result;
    this.title = title;
  }

  @Override
  public Unit invoke() {
    Intrinsics.checkNotNullParameter(result, "result");
    // The listener is read into a local first, so the call still reaches the listener seen at the
    // null check after the field is cleared.
    Function2 callback = AuthUI.linkListener;
    if (callback != null) {
      // The pending callback is cleared before it runs so that it fires only once.
      AuthUI.linkListener = null;
      // result.isCanceled picks the branch: canceled results become Result.Companion's canceled
      // instance, and all others pass through unchanged.
      callback.invoke(result.isCanceled() ? Result.Companion.getCanceledResult() : result, title);
    }
    return Unit.INSTANCE;
  }
}
