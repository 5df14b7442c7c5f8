/*
 * Packages a dispatcher, a result and a list into a no-argument function so their delivery can run
 * later, for example as a posted task.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeliverResultAction extends Lambda<Unit> implements Function0<Unit> {

	public final ListResultDispatcher owner;
	public final Result result;
	public final List list;

	public DeliverResultAction(ListResultDispatcher owner, Result result, List list) {
		super(0);
		this.owner = owner;
		this.result = result;
		this.list = list;
	}

	@Override
	public Unit invoke() {
		// The callback is read from the owner when this runs, not when the action is built.
		owner.callback.invoke(result, list);
		return Unit.INSTANCE;
	}
}
