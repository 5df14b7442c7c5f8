/*
 * Delivers the result and fetched settings of a fetchPushSettings call to the caller's listener.
 * FetchSettingsCallback posts it to the UI thread after logging, so the listener runs there.
 */
package com.fenvozo.push;

import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ResultSettingsCallback extends Lambda implements Function0 {
  public final Push.FetchSettingsCallback owner;
  public final Result result;
  public final PushSettings settings;

  public ResultSettingsCallback(Push.FetchSettingsCallback owner, Result result,
      PushSettings settings) {
    super(0);
    this.owner = owner;
    this.result = result;
    this.settings = settings;
  }

  public Unit invoke() {
    this.owner.$listener.invoke(this.result, this.settings);
    return Unit.INSTANCE;
  }
}
