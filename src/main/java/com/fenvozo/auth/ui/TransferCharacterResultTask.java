/*
 * Passes result and title to the global AuthUI.transferCharacterListener when one is set. A
 * canceled result is first replaced by the shared canceled Result. With no listener set it returns
 * Unit and does nothing.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TransferCharacterResultTask extends Lambda<Unit> implements Function0<Unit> {
  public final Result result;
  public final String title;

  public TransferCharacterResultTask(Result result, String title) {
    super(0);
    this.result = result;
    this.title = title;
  }

  @Override
  public Unit invoke() {
    Intrinsics.checkNotNullParameter(result, "result");
    // Taking the listener into a local first means the call still reaches the listener seen at the
    // null check once the field is cleared.
    Function2 callback = AuthUI.transferCharacterListener;
    if (callback != null) {
      // The pending callback is cleared before it runs so that it fires only once.
      AuthUI.transferCharacterListener = null;
      // isCanceled chooses the branch: canceled results become Result.Companion's canceled
      // instance, and every other result is passed unchanged.
      callback.invoke(result.isCanceled() ? Result.Companion.getCanceledResult() : result, title);
    }
    return Unit.INSTANCE;
  }
}
