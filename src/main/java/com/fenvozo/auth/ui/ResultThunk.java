/*
 * No-argument wrapper that stores a Result and, when invoked, passes it to the
 * OperationResultCallback singleton, then returns Unit.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultThunk extends Lambda<Unit> implements Function0<Unit> {
    public final Result result;

    public ResultThunk(Result result) {
        super(0);
        this.result = result;
    }

    @Override
    public Unit invoke() {
        OperationResultCallback.INSTANCE.invoke(this.result);
        return Unit.INSTANCE;
    }
}
