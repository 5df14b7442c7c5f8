package com.fenvozo.push;

import android.content.Context;

import g.v;

public final class TokenRefreshOnAuth extends g.b0.c.j implements g.b0.b.a {
  public final Context $context;

  public TokenRefreshOnAuth(Context context) {
    super(0);
    this.$context = context;
  }

  public v b() {
    // Skips the lookup when no access token exists, because registration needs a logged-in user.
    if (!Push.isLoggedOut(Push.instance)) {
      Push.fetchToken(this.$context, new TokenRegistrar(this.$context));
    }
    return v.a;
  }
}
