/*
 * Handles a tap on a login-history row by passing that row's provider and login history to the
 * adapter's remove listener, so the decision about what removal means stays with whoever set that
 * listener.
 */
package com.fenvozo.auth.ui;

import android.view.View;

import com.fenvozo.auth.ui.binding.LoginItemBinding;

import kotlin.jvm.functions.Function2;

public final class LoginHistoryClickListener implements View.OnClickListener {
   public final LoginItemBinding binding;
   public final LoginProviderAdapter adapter;

   public LoginHistoryClickListener(LoginItemBinding binding, LoginProviderAdapter adapter) {
      this.binding = binding;
      this.adapter = adapter;
   }

   @Override
   public final void onClick(View view) {
      // If no item is bound or no remove listener is set, the tap is ignored.
      ProviderData item = this.binding.getViewModel();
      if (item != null) {
         Function2 removeListener = this.adapter.removeListener;
         if (removeListener != null) {
            removeListener.invoke(item.provider, item.loginHistory);
         }
      }
   }
}
