package com.fenvozo.push;

import com.fenvozo.base.result.Result;

import g.v;

public final class TokenCallback extends g.b0.c.j implements g.b0.b.a {
  public final Push.FetchTokenCallback owner;
  public final Result result;
  public final String token;

  public TokenCallback(Push.FetchTokenCallback owner, Result result, String token) {
    super(0);
    this.owner = owner;
    this.result = result;
    this.token = token;
  }

  /**
   * Delivers the token to the caller on the UI thread.
   */
  public v b() {
    this.owner.listener.invoke(this.result, this.token);
    return v.a;
  }
}
