package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Whatever value it is called with, it forwards the owner's history to the owner's handler with
 * true.
 */
public final class ScreenVisibilityHandler extends Lambda implements Function1 {
    public final LoginResultHandlerScreen owner;

    public ScreenVisibilityHandler(LoginResultHandlerScreen owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object which) {
        LoginResultHandlerScreen owner = this.owner;
        owner.handler.invoke(owner.history, true);
        return Unit.INSTANCE;
    }
}
