/*
 * A deferred call that passes the stored Result and list to the callback obtained from its
 * ResultListHolder owner. The callback is looked up only when invoke runs.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultListInvoker extends Lambda implements Function0 {
  public final ResultListHolder owner;
  public final Result result;
  public final List list;

  public ResultListInvoker(ResultListHolder owner, Result result, List list) {
    super(0);
    this.owner = owner;
    this.result = result;
    this.list = list;
  }

  @Override
  public Object invoke() {
    owner.getCallback().invoke(result, list);
    return Unit.INSTANCE;
  }
}
