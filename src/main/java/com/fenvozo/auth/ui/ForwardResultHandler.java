package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 *
 * Result handler which just forwards the result to the enclosing callback.
 *
 */
public final class ForwardResultHandler extends Lambda<Unit> implements Function1<Result, Unit> {

	public final ForwardingScope owner;

	public ForwardResultHandler(ForwardingScope owner) {
		super(1);
		this.owner = owner;
	}

	@Override
	public Unit invoke(Result it) {
		// Passes the result through unchanged; nothing is filtered or transformed.
		owner.outer.callback.invoke(it);
		return Unit.INSTANCE;
	}
}
