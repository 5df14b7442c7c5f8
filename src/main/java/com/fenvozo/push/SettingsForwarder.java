package com.fenvozo.push;

import com.fenvozo.base.result.Result;

import g.v;

public final class SettingsForwarder extends g.b0.c.j implements g.b0.b.p<Result, PushSettings, v> {
  public final SettingsFetcher owner;

  public SettingsForwarder(SettingsFetcher owner) {
    super(2);
    this.owner = owner;
  }

  /**
   * Passes the server response straight through to the callback given to SettingsFetcher.
   */
  public v invoke(Result result, PushSettings settings) {
    this.owner.$callback.invoke(result, settings);
    return v.a;
  }
}
