/*
 * A deferred call that passes the stored Result and map to the callback returned by its
 * MapResultHolder owner. The callback is fetched when invoke runs, not when the object is built.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MapResultInvoker extends Lambda implements Function0 {
  public final MapResultHolder owner;
  public final Result result;
  public final Map<String, String> map;

  public MapResultInvoker(MapResultHolder owner, Result result, Map<String, String> map) {
    super(0);
    this.owner = owner;
    this.result = result;
    this.map = map;
  }

  @Override
  public Object invoke() {
    owner.getCallback().invoke(result, map);
    return Unit.INSTANCE;
  }
}
