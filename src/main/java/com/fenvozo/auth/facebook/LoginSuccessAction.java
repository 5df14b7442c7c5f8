package com.fenvozo.auth.facebook;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

/**
 * An action which handles a success.
 */
final public class LoginSuccessAction extends Lambda<Unit> implements Function0<Unit> {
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
    public Unit invoke() {
        // The login data map goes to the provider with a success result.
        FacebookProvider.Companion.loginResult$auth_facebook_release(
                Result.Companion.getSuccessResult(),
                loginData
        );
        return Unit.INSTANCE;
    }
}
