/*
 * Holds a result and, when run, passes it to the owner's callback so delivery can be deferred.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultInvokeAction extends Lambda<Unit> implements Function0<Unit> {

	public final EmailResetCallback owner;
	public final Result result;

	public ResultInvokeAction(EmailResetCallback owner, Result result) {
		super(0);
		this.owner = owner;
		this.result = result;
	}

	@Override
	public Unit invoke() {
		// The callback is read from the owner when this runs.
		owner.callback.invoke(result);
		return Unit.INSTANCE;
	}
}
