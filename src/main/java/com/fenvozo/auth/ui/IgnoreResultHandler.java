/*
 * A result handler that drops whatever it receives, for callers that need a callback but have
 * nothing to do.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreResultHandler extends Lambda<Unit> implements Function1<Result, Unit> {

	/**
	 * Keeps no state, so one shared instance is enough.
	 */
	public static final IgnoreResultHandler instance = new IgnoreResultHandler();

	public IgnoreResultHandler() {
		super(1);
	}

	@Override
	public Unit invoke(Result it) {
		// Do nothing.
		return Unit.INSTANCE;
	}
}
