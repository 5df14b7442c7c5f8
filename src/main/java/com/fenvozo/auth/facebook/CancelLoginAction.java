/*
 * Reports a canceled login to the Facebook provider, with empty login data, when invoked; the
 * activity stores it as its pending action on cancel.
 */
package com.fenvozo.auth.facebook;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * An action which cancels the login process.
 */
final public class CancelLoginAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Holds no state, so one shared instance serves every cancel.
     */
    public static final CancelLoginAction INSTANCE =
            new CancelLoginAction();

    public CancelLoginAction() {
        super(0);
    }

    /**
     * Responds with the canceled result.
     */
    @Override
    public Unit invoke() {
        deliver();
        return Unit.INSTANCE;
    }

    public void deliver() {
        FacebookProvider.Companion.loginResult$auth_facebook_release(
                Result.Companion.getCanceledResult(),
                MapsKt.emptyMap()
        );
    }
}
