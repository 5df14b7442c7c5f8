/*
 * Completion callback for connecting a provider to an account from AccountConnectFragment. It
 * first sets the fragment's content to GONE. If the fragment is detached, it only logs a warning.
 * Otherwise, a success pops the fragment and reports a fresh success result plus the provider code
 * to the fragment's resultListener. The shared canceled result pops the fragment and is passed on
 * with null. Any other failure goes to OperationUI.handleResult.
 */
package com.fenvozo.auth.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.fenvozo.auth.Provider;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

public final class ConnectAccountResultHandler extends Lambda implements Function1 {
  public final AccountConnectFragment fragment;
  public final Provider provider;

  public ConnectAccountResultHandler(AccountConnectFragment fragment, Provider provider) {
    super(1);
    this.fragment = fragment;
    this.provider = provider;
  }

  private void invoke(Result result) {
    // mask 2: the visibility flag takes its default value
    AccountConnectFragment.setContentVisibility(this.fragment, View.GONE, false, 2);
    if (AccountConnectFragment.isFragmentDetached(this.fragment) != false) {
      Logger.w("isFragmentNotAdded");
    } else if (result.isSuccessful()) {
      this.fragment.logEvent("view.settings.account.connect.set.confirm");
      AccountConnectFragment.popBackStackSafely(this.fragment);
      Function2 listener = this.fragment.resultListener;
      if (listener != null) {
        listener.invoke(Result.Companion.getSuccessResult(), this.provider.getProviderCode());
      }
    } else {
      // Cancellation is recognised only by equality with EmailUI.canceledResult. Any other failed
      // result takes the OperationUI path with the no-op callback, and resultListener is not told.
      if (!Intrinsics.areEqual(result, EmailUI.canceledResult)) {
        OperationUI.handleResult(this.fragment, result, NoopResultCallback.INSTANCE);
      } else {
        AccountConnectFragment.popBackStackSafely(this.fragment);
        Function2 listener = this.fragment.resultListener;
        if (listener != null) {
          listener.invoke(result, null);
        }
      }
    }
  }

  @Override
  public Object invoke(Object object) {
    invoke((Result) object);
    return Unit.INSTANCE;
  }
}
