/*
 * Casts its argument to Result and passes it to the callback three parent links up from the held
 * RegisterResultCallback2; an argument that is not a Result throws ClassCastException.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ResultForwarder extends Lambda implements Function1 {
    public final RegisterResultCallback2 flow;

    public ResultForwarder(RegisterResultCallback2 screenController) {
        super(1);
        this.flow = screenController;
    }

    @Override
    public Object invoke(Object obj) {
        Result result = (Result) obj;
        flow.parent.parent.parent.callback.invoke(result);
        return Unit.INSTANCE;
    }
}
