package com.fenvozo.push;

import android.content.Context;

import g.v;

public final class TokenRefreshOnLocale extends g.b0.c.j implements g.b0.b.a {
  public final Context $context;

  public TokenRefreshOnLocale(Context context) {
    super(0);
    this.$context = context;
  }

  public v b() {
    // Same rule as on auth change: the token is re-registered after a locale change only while
    // logged in.
    if (!Push.isLoggedOut(Push.instance)) {
      Push.fetchToken(this.$context, new TokenRegistrar(this.$context));
    }
    return v.a;
  }
}
