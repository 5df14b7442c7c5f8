/*
 * Two-argument callback that carries a provider login on into registration once a result and a
 * list arrive; it reads the owner handler's activity, guest provider and onComplete callback.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.fenvozo.auth.Auth;
import com.fenvozo.base.result.Result;

import java.util.List;

public final class AgreeForRegisterHandler extends Lambda implements Function2 {
  public final ProviderLoginHandler owner;

  public AgreeForRegisterHandler(ProviderLoginHandler providerLoginHandler) {
    super(2);
    this.owner = providerLoginHandler;
  }

  private void invoke(final Result result, List list) {
    if (!result.isSuccessful()) {
      // A failure stops here: the failed result reaches onComplete unchanged, with null in place
      // of the list, and Auth.register is never called.
      this.owner.onComplete.invoke(result, null);
      return;
    }
    Auth.register(this.owner.activity, this.owner.guestProvider, list, new JoinResultCallback(this));
  }

  @Override
  public Object invoke(Object object, Object obj) {
    invoke((Result) object, (List) obj);
    return Unit.INSTANCE;
  }
}
