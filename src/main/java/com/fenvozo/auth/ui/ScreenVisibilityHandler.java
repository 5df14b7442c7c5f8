/*
 * One-argument callback that ignores its argument and calls removeLoginHistory on the owner's
 * fragment with the owner's loginHistory and true, then returns Unit.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ScreenVisibilityHandler extends Lambda implements Function1 {
    public final LoginResultHandler2 owner;

    public ScreenVisibilityHandler(LoginResultHandler2 owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object which) {
        LoginResultHandler2 owner = this.owner;
        owner.fragment.removeLoginHistory(owner.loginHistory, true);
        return Unit.INSTANCE;
    }
}
