package com.fenvozo.auth.ui;

import com.fenvozo.auth.ui.email.Email;
import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.log.Logger;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FindPasswordResultHandler extends Lambda<Unit> implements Function1<Result, Unit> {

	public final FindPasswordHolder owner;

	public FindPasswordResultHandler(FindPasswordHolder owner) {
		super(1);
		this.owner = owner;
	}

	@Override
	public Unit invoke(Result result) {
		// Logged before the thread switch; the UI work is posted to the main thread because this
		// callback may arrive on a background thread.
		Email.logResult(Email.INSTANCE, owner.context, "Email.findPassword", result);
		Logger.INSTANCE.d("result(" + result + ")");
		ThreadHelper.INSTANCE.runOnUiThread(new FindPasswordResultAction(this, result));
		return Unit.INSTANCE;
	}
}
