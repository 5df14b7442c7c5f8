package com.fenvozo.push;

import com.google.firebase.messaging.FirebaseMessaging;

import g.v;

public final class FcmTokenFetcher extends g.b0.c.j implements g.b0.b.a {
  public final g.b0.b.p $callback;

  public FcmTokenFetcher(g.b0.b.p callback) {
    super(0);
    this.$callback = callback;
  }

  public v b() {
    // getToken returns immediately; the result arrives later on the listener.
    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(
        new TokenCompleteListener(this));

    return v.a;
  }
}
