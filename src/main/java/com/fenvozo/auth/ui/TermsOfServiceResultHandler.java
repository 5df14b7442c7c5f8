/*
 * Handles the result of the terms-of-service step in a login flow. On success it pops the login
 * fragment and reports success with the held access token; on the EmailUI cancel result it pops
 * and reports that result with no token.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.auth.termsofservice.TermsOfServiceData;
import com.fenvozo.auth.ui.email.EmailUI;
import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class TermsOfServiceResultHandler extends Lambda<Unit> implements Function2<Result, List<TermsOfServiceData>, Unit> {

	public final LoginResultHandler2 flowState;
	/**
	 * Token from the earlier login step, passed on only when the terms are accepted.
	 */
	public final AccessToken accessToken;

	public TermsOfServiceResultHandler(LoginResultHandler2 flowState, AccessToken accessToken) {
		super(2);
		this.flowState = flowState;
		this.accessToken = accessToken;
	}

	public final void handleResult(Result termsOfServiceResult, List<TermsOfServiceData> list) {
		// Any other failure matches neither branch and leaves the fragment and callback untouched.
		if (termsOfServiceResult.isSuccessful()) {
			OneClickLoginFragment.myPopBackStack(flowState.fragment);
			Function3 callback = flowState.fragment.resultCallback;
			// A missing callback still lets the pop happen; only the report is skipped.
			if (callback == null) {
				return;
			}
			callback.invoke(Result.Companion.getSuccessResult(), accessToken, MapsKt.emptyMap());
		} else if (termsOfServiceResult.equals(EmailUI.canceledResult)) {
			OneClickLoginFragment.myPopBackStack(flowState.fragment);
			Function3 callback = flowState.fragment.resultCallback;
			if (callback == null) {
				return;
			}
			// A canceled flow hands back a null token, so callers must check the result before
			// using it.
			callback.invoke(EmailUI.canceledResult, null, MapsKt.emptyMap());
		}
	}

	@Override
	public Unit invoke(Result termsOfServiceResult, List<TermsOfServiceData> list) {
		handleResult(termsOfServiceResult, list);
		return Unit.INSTANCE;
	}
}
