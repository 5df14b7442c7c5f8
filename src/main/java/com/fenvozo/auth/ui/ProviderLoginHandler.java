/*
 * Continues after a provider login. A failed result goes straight to onComplete with no token. A
 * success whose map has link_flag set to "true" logs in with guestProvider through Auth.login. Any
 * other success first asks for terms-of-service agreement for registration. TokenLoginCallback
 * reports the Auth.login outcome back through this handler's onComplete.
 */
package com.fenvozo.auth.ui;

import android.app.Activity;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.Auth;
import com.fenvozo.auth.GuestProvider;
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI;
import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProviderLoginHandler extends Lambda implements Function2 {

  public final Function2<? super Result, ? super AccessToken, Unit> onComplete;
  public final Activity activity;
  public final GuestProvider guestProvider;

  public ProviderLoginHandler(Function2<? super Result, ? super AccessToken, Unit> onComplete,
                       Activity activity, GuestProvider guestProvider) {
    super(2);
    this.onComplete = onComplete;
    this.activity = activity;
    this.guestProvider = guestProvider;
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    Result providerLoginResult = (Result) p1;
    Map<String, String> providerLoginMap = (Map) p2;
    Intrinsics.checkNotNullParameter(providerLoginResult, "providerLoginResult");
    Intrinsics.checkNotNullParameter(providerLoginMap, "providerLoginMap");
    if (!providerLoginResult.isSuccessful()) {
      onComplete.invoke(providerLoginResult, null);
    } else if (Intrinsics.areEqual(providerLoginMap.get("link_flag"), "true")) {
      Auth.login(activity, guestProvider, new TokenLoginCallback(this));
    } else {
      TermsOfServiceUI.agreeForRegister(activity, new AgreeForRegisterHandler(this));
    }
    return Unit.INSTANCE;
  }
}
