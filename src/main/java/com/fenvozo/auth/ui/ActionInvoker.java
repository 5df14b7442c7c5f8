/*
 * Turns a no-argument action into a one-argument callback. The incoming value must be a Number: it
 * is read and ignored. The stored action, if not null, runs once per call.
 */
package com.fenvozo.auth.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActionInvoker extends Lambda implements Function1 {
    public final Function0 action;

    public ActionInvoker(Function0 action) {
        super(1);
        this.action = action;
    }

    @Override
    public Object invoke(Object obj) {
        ((Number) obj).intValue();
        Function0 action = this.action;
        if (action != null) {
            action.invoke();
        }
        return Unit.INSTANCE;
    }
}
