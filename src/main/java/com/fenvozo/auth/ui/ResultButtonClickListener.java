/*
 * Click listener for a login provider row: it takes the row's bound provider data, clears its map
 * and passes the provider and its login history to the adapter's login listener.
 */
package com.fenvozo.auth.ui;

import android.view.View;

import com.fenvozo.auth.ui.binding.LoginItemBinding;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;

public final class ResultButtonClickListener implements View.OnClickListener {

	public final LoginItemBinding source;
	public final LoginProviderAdapter action;

	public ResultButtonClickListener(LoginItemBinding source, LoginProviderAdapter action) {
		this.source = source;
		this.action = action;
	}

	@Override
	public final void onClick(View view) {
		ProviderData item = source.getViewModel();
		if (item != null) {
			// The map is emptied before the callback so no values left from an earlier attempt
			// reach the listener.
			item.provider.setMap(MapsKt.emptyMap());
			// With no bound item or no listener, the click does nothing.
			Function2 callback = action.loginListener;
			if (callback != null) {
				callback.invoke(item.provider, item.loginHistory);
			}
		}
	}
}
