package com.fenvozo.push;

import android.content.Context;

import com.fenvozo.base.result.Result;

import g.v;

import java.util.Objects;

public final class TokenRegistrar extends g.b0.c.j implements g.b0.b.p<Result, String, v> {
  public final Context $context;

  public TokenRegistrar(Context context) {
    super(2);
    this.$context = context;
  }

  public v invoke(Result result, String token) {
    // Registers only on success, so a failed lookup's empty token is never sent to the server.
    if (result.isSuccessful()) {
      Objects.requireNonNull(token);
      Push.registerPush($context, token, NoopResultListener.INSTANCE);
    }
    return v.a;
  }
}
