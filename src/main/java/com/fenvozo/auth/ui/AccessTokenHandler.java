/*
 * Zero-argument callback that keeps a login Result and AccessToken from construction and, when
 * invoked, passes both unchanged to AuthUI.INSTANCE.notifyLoginResult, then returns Unit.
 */
package com.fenvozo.auth.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.base.result.Result;

public final class AccessTokenHandler extends Lambda<Unit> implements Function0<Unit> {
    public final Result result;
    public final AccessToken token;

    public AccessTokenHandler(Result result, AccessToken token) {
        super(0);
        this.result = result;
        this.token = token;
    }

    @Override
    public Unit invoke() {
        AuthUI.INSTANCE.notifyLoginResult(result, token);
        return Unit.INSTANCE;
    }
}
