package com.fenvozo.auth.facebook;

import com.fenvozo.base.result.Result;

import g.b0.c.j;
import g.v;

import java.util.Map;

/**
 * An action which handles a success.
 */
final public class LoginSuccessAction extends j implements g.b0.b.a<v> {
    /**
     * The login data.
     */
    final public Map<String, String> loginData;

    /**
     * Creates the action for the given data.
     */
    public LoginSuccessAction(Map<String, String> loginData) {
        // Arity 0: the action takes no arguments.
        super(0);
        this.loginData = loginData;
    }

    /**
     * Responds with received data.
     */
    @Override
    public v b() {
        // The login data map goes to the provider with a success result.
        FacebookProvider.Companion.loginResult$auth_facebook_release(
                Result.Companion.getSuccessResult(),
                loginData
        );
        return v.a;
    }
}
