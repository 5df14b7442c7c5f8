/*
 * Adapter passed to PushTermsApi.fetchSettings that forwards the result and settings unchanged to
 * the callback held by its SettingsFetcher. When reached through Push.fetchPushSettings, that
 * callback is FetchSettingsCallback.
 */
package com.fenvozo.push;

import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SettingsForwarder extends Lambda<Unit> implements Function2<Result, PushSettings, Unit> {
  public final SettingsFetcher owner;

  public SettingsForwarder(SettingsFetcher owner) {
    super(2);
    this.owner = owner;
  }

  public Unit invoke(Result result, PushSettings settings) {
    this.owner.$callback.invoke(result, settings);
    return Unit.INSTANCE;
  }
}
