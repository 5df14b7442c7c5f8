package com.fenvozo.auth.google;

import com.fenvozo.base.result.Result;

import g.b0.c.j;
import g.v;
import g.w.a0;

/**
 * An action which dispatches a result.
 */
final public class GoogleLoginResultAction extends j implements g.b0.b.a<v> {
    /**
     * The result.
     */
    final public Result result;

    public GoogleLoginResultAction(Result result) {
        // Arity 0: the action takes no arguments.
        super(0);
        this.result = result;
    }

    @Override
    public v b() {
        deliver();
        return v.a;
    }

    public void deliver() {
        // Any result, including failures and cancels, is reported with an empty data map.
        GoogleProvider.Companion.loginResult$auth_google_release(
                result,
                a0.a()
        );
    }
}
