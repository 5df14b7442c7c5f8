package com.fenvozo.auth.facebook;

import com.fenvozo.base.result.Result;

import g.b0.c.j;
import g.v;
import g.w.a0;

/**
 * An action which cancels the login process.
 */
final public class CancelLoginAction extends j implements g.b0.b.a<v> {
    /**
     * Shared instance; the action holds no state, so one object serves every cancel.
     */
    public static final CancelLoginAction INSTANCE =
            new CancelLoginAction();

    public CancelLoginAction() {
        // Arity 0: the action takes no arguments.
        super(0);
    }

    /**
     * Responds with the canceled result.
     */
    @Override
    public v b() {
        // Reports a canceled result with an empty data map.
        deliver();
        return v.a;
    }

    public void deliver() {
        FacebookProvider.Companion.loginResult$auth_facebook_release(
                Result.Companion.getCanceledResult(),
                a0.a()
        );
    }
}
