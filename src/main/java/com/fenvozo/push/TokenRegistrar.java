/*
 * Receives the outcome of fetchToken and, only on success, registers the token with the server
 * using the no-op listener. Push still logs the registration result, but nothing acts on it.
 */
package com.fenvozo.push;

import android.content.Context;

import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.Objects;

public final class TokenRegistrar extends Lambda<Unit> implements Function2<Result, String, Unit> {
  public final Context $context;

  public TokenRegistrar(Context context) {
    super(2);
    this.$context = context;
  }

  public Unit invoke(Result result, String token) {
    if (result.isSuccessful()) {
      Objects.requireNonNull(token);
      Push.registerPush($context, token, NoopResultListener.INSTANCE);
    }
    return Unit.INSTANCE;
  }
}
