/*
 * Adapts a no-argument action to a one-argument callback by ignoring the int it is passed.
 */
package com.fenvozo.auth.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IntActionInvoker extends Lambda implements Function1 {
    public final Function0 action;

    public IntActionInvoker(Function0 action) {
        super(1);
        this.action = action;
    }

    @Override
    public Object invoke(Object o) {
        ((Number) o).intValue();
        Function0 function0 = this.action;
        // A null action makes the call a no-op.
        if (function0 != null) {
            function0.invoke();
        }
        return Unit.INSTANCE;
    }
}
