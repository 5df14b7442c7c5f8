/*
 * Holds a fetchToken outcome until the UI thread runs it, then passes the result and token to the
 * listener kept in FetchTokenCallback; on failure the token is an empty string.
 */
package com.fenvozo.push;

import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class TokenCallback extends Lambda implements Function0 {
  public final Push.FetchTokenCallback owner;
  public final Result result;
  public final String token;

  public TokenCallback(Push.FetchTokenCallback owner, Result result, String token) {
    super(0);
    this.owner = owner;
    this.result = result;
    this.token = token;
  }

  public Unit invoke() {
    this.owner.listener.invoke(this.result, this.token);
    return Unit.INSTANCE;
  }
}
