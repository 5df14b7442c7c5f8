/*
 * Defers delivery of a result to a UiResultCallback's callback; the callback is read from the
 * owner when the task runs, not when it is created.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultDispatchTask extends Lambda<kotlin.Unit> implements Function0<kotlin.Unit> {
    public final UiResultCallback owner;

    public final Result result;

    @Override
    public kotlin.Unit invoke() {
        owner.getCallback().invoke(result);
        return Unit.INSTANCE;
    }

    public ResultDispatchTask(UiResultCallback owner, Result result) {
        super(0);
        this.owner = owner;
        this.result = result;
    }
}
