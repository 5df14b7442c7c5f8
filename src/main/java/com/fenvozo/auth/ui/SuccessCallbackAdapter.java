package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

/**
 * Adapts a callback that takes an int into one that reports the shared success result; the int
 * value is ignored.
 */
public final class SuccessCallbackAdapter extends g.b0.c.j implements g.b0.b.l {
  public final g.b0.b.l callback;

  public SuccessCallbackAdapter(g.b0.b.l lVar) {
    super(1);
    this.callback = lVar;
  }

  private void invoke(int n) {
    // The wrapped callback may be null, in which case the call is a no-op.
    if (this.callback != null) {
      this.callback.invoke(Result.Companion.getSuccessResult());
    }
  }

  @Override
  public Object invoke(Object object) {
    invoke(((Number) object).intValue());
    return g.v.a;
  }
}
