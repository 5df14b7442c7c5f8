package com.fenvozo.push;

import com.fenvozo.base.result.Result;

import g.v;

public final class RegisterResultCallback extends g.b0.c.j implements g.b0.b.a {
  public final Push.RegisterCallback owner;
  public final Result $result;

  public RegisterResultCallback(Push.RegisterCallback owner, Result result) {
    super(0);
    this.owner = owner;
    this.$result = result;
  }

  public v b() {
    // The registration result is passed to the caller unchanged, on the UI thread.
    this.owner.$callback.invoke(this.$result);

    return v.a;
  }
}
