package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import java.util.Map;

/**
 * No-argument action that forwards a stored result and extras map to the shared email result
 * dispatcher when it runs.
 */
public final class ResultDispatchAction extends g.b0.c.j implements g.b0.b.a {
  public final Map extras;
  public final Result result;

  public ResultDispatchAction(Result result, Map map) {
    super(0);
    this.result = result;
    this.extras = map;
  }

  @Override
  public Object b() {
    invoke();
    return g.v.a;
  }

  private void invoke() {
    EmailResultCallbacks.emailResultDispatcher.invoke(this.result, this.extras);
  }
}
