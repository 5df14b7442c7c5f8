package com.fenvozo.push;

import com.fenvozo.base.result.Result;

import g.v;

public final class ResultSettingsCallback extends g.b0.c.j implements g.b0.b.a {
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

  /**
   * Runs on the UI thread and forwards the result and settings unchanged to the caller's listener.
   */
  public v b() {
    this.owner.$listener.invoke(this.result, this.settings);
    return v.a;
  }
}
