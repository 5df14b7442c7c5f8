/*
 * Handles the outcome of the email login screen and first hides its content. If the fragment is
 * still usable, a successful result's map becomes an EmailProvider that the fragment logs in with.
 * A failed result goes to OperationUI with a handler that ignores any follow-up.
 */
package com.fenvozo.auth.ui;

import android.view.View;

import com.fenvozo.auth.ui.email.EmailProvider;
import com.fenvozo.auth.ui.operation.OperationUI;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmailLoginCallback extends Lambda<Unit> implements Function2<Result, Map<String, String>, Unit> {
		public final EmailLoginFragment fragment;

		public EmailLoginCallback(EmailLoginFragment fragment) {
				super(2);
				this.fragment = fragment;
		}

		@Override
		public Unit invoke(Result result, Map<String, String> map) {
				Intrinsics.checkNotNullParameter(result, "result");
				Intrinsics.checkNotNullParameter(map, "map");
				// Content is hidden on every path, including when the fragment turns out to be
				// unavailable.
				fragment.setContentVisibility(View.GONE, true);
				if (fragment.isUnavailable()) {
						Logger.w("isFragmentNotAdded");
				} else if (result.isSuccessful()) {
						EmailProvider provider = new EmailProvider();
						provider.setMap(map);
						fragment.login(provider);
				} else {
						OperationUI.handleResult(fragment, result, IgnoreResultHandler.instance);
				}

				return Unit.INSTANCE;
		}
}
