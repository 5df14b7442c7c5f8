/*
 * Receives the find-password result, logs it on the calling thread, then posts the rest of the
 * handling to the UI thread with this handler and the result, which keeps the context and the
 * callback to be used there.
 */
package com.fenvozo.auth.ui;

import android.content.Context;

import com.fenvozo.auth.ui.email.Email;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FindPasswordResultHandler extends Lambda<Unit> implements Function1<Result, Unit> {

	public final Context context;
	public final Function1 callback;

	public FindPasswordResultHandler(Context context, Function1 callback) {
		super(1);
		this.context = context;
		this.callback = callback;
	}

	@Override
	public Unit invoke(Result result) {
		// Logging runs before the hop so it is recorded even if the posted work runs late.
		Email.logResult(context, "Email.findPassword", result);
		Logger.d("result(" + result + ")");
		// Later work goes through ThreadHelper's runOnUiThread, since the caller may be on a
		// background thread.
		ThreadHelper.INSTANCE.runOnUiThread(new ResultDispatchAction5(this, result));
		return Unit.INSTANCE;
	}
}
