/*
 * Success handler for the email step of the find-password screen: whatever result it is given, it
 * pops that fragment's back stack and reports a plain success with an empty map to the fragment's
 * result callback.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class EmailVerifySuccessHandler extends Lambda<Unit> implements Function1<Result, Unit> {

	public final EmailFindPasswordFragment fragment;

	public EmailVerifySuccessHandler(EmailFindPasswordFragment fragment) {
		super(1);
		this.fragment = fragment;
	}

	public final void handleResult(Result it) {
		// The pop comes before the callback, so the caller sees the screen already gone.
		EmailFindPasswordFragment.popBackStackSafely(fragment);
		Function2 callback = fragment.resultCallback;
		if (callback != null) {
			// The incoming result is ignored and a fresh success result is sent instead.
			callback.invoke(Result.Companion.getSuccessResult(), MapsKt.emptyMap());
		}
	}

	@Override
	public Unit invoke(Result result) {
		handleResult(result);
		return Unit.INSTANCE;
	}
}
