package com.fenvozo.auth.ui;

/**
 * Whatever value it is called with, it forwards the owner's history to the owner's handler with
 * true.
 */
public final class ScreenVisibilityHandler extends g.b0.c.j implements g.b0.b.l {
    public final LoginResultHandlerScreen owner;

    public ScreenVisibilityHandler(LoginResultHandlerScreen owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object which) {
        LoginResultHandlerScreen owner = this.owner;
        owner.handler.invoke(owner.history, true);
        return g.v.a;
    }
}
