/*
 * Called on authentication changes: when an access token exists, it fetches the Firebase token and
 * lets TokenRegistrar register it; when logged out, it does nothing.
 */
package com.fenvozo.push;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class TokenRefreshOnAuth extends Lambda implements Function0 {
  public final Context $context;

  public TokenRefreshOnAuth(Context context) {
    super(0);
    this.$context = context;
  }

  public Unit invoke() {
    if (!Push.isLoggedOut(Push.instance)) {
      Push.fetchToken(this.$context, new TokenRegistrar(this.$context));
    }
    return Unit.INSTANCE;
  }
}
