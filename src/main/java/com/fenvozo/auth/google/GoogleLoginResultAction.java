/*
 * Carries a ready-made result and, when invoked, reports it to the Google provider with empty
 * login data, unlike GoogleLoginSuccessAction, which always reports success together with data.
 */
package com.fenvozo.auth.google;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * An action which dispatches a result.
 */
final public class GoogleLoginResultAction extends Lambda<Unit> implements Function0<Unit> {
    /**
     * The result.
     */
    final public Result result;

    public GoogleLoginResultAction(Result result) {
        super(0);
        this.result = result;
    }

    @Override
    public Unit invoke() {
        deliver();
        return Unit.INSTANCE;
    }

    public void deliver() {
        GoogleProvider.Companion.loginResult$auth_google_release(
                result,
                MapsKt.emptyMap()
        );
    }
}
