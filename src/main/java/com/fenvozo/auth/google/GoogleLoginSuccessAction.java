package com.fenvozo.auth.google;

import com.fenvozo.base.result.Result;

import g.b0.c.j;
import g.v;

import java.util.Map;

/**
 * An action which dispatches a result.
 */
final public class GoogleLoginSuccessAction extends j implements g.b0.b.a<v> {
    /**
     * The result data.
     */
    final public Map<String, String> loginData;

    public GoogleLoginSuccessAction(Map<String, String> loginData) {
        // Arity 0: the action takes no arguments.
        super(0);
        this.loginData = loginData;
    }

    @Override
    public v b() {
        // Reports success together with the collected login data.
        GoogleProvider.Companion.loginResult$auth_google_release(
                Result.Companion.getSuccessResult(),
                loginData
        );
        return v.a;
    }
}
