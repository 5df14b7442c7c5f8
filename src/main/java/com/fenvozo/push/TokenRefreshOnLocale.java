/*
 * Called on localization changes and follows the same steps as the auth refresher: only while
 * logged in, it fetches the Firebase token and registers it through TokenRegistrar.
 */
package com.fenvozo.push;

import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class TokenRefreshOnLocale extends Lambda implements Function0 {
  public final Context $context;

  public TokenRefreshOnLocale(Context context) {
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
