/*
 * Passes the outcome of the guest login started by ProviderLoginHandler to that handler's
 * onComplete. The Result and AccessToken are forwarded as given. Only the Result is null-checked,
 * so the token may be null.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TokenLoginCallback extends Lambda implements Function2 {
  public final ProviderLoginHandler owner;

  public TokenLoginCallback(ProviderLoginHandler owner) {
    super(2);
    this.owner = owner;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    Result result = (Result) p1;
    AccessToken token = (AccessToken) p2;
    Intrinsics.checkNotNullParameter(result, "result");
    owner.onComplete.invoke(result, token);
    return Unit.INSTANCE;
  }
}
