/*
 * Reports a success result together with the given login data map to the Google provider when
 * invoked; the map is passed on as stored, not copied here.
 */
package com.fenvozo.auth.google;

import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * An action which dispatches a result.
 */
final public class GoogleLoginSuccessAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * The result data.
     */
    final public Map<String, String> loginData;

    public GoogleLoginSuccessAction(Map<String, String> loginData) {
        super(0);
        this.loginData = loginData;
    }

    @Override
    public Unit invoke() {
        GoogleProvider.Companion.loginResult$auth_google_release(
                Result.Companion.getSuccessResult(),
                loginData
        );
        return Unit.INSTANCE;
    }
}
