/*
 * Starts an asynchronous Firebase token request and hands its completion to a
 * TokenCompleteListener, which reports the outcome through the stored two-argument callback as a
 * result and a token string.
 */
package com.fenvozo.push;

import com.google.firebase.messaging.FirebaseMessaging;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class FcmTokenFetcher extends Lambda implements Function0 {
  public final Function2 $callback;

  public FcmTokenFetcher(Function2 callback) {
    super(0);
    this.$callback = callback;
  }

  public Unit invoke() {
    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
        new TokenCompleteListener(this));

    return Unit.INSTANCE;
  }
}
