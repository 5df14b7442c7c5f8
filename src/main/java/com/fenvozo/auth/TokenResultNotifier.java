/*
 * Holds a Result and an AccessToken. When invoked with no arguments, it passes both to the
 * function returned by the held LoginHistory.LoginResultCallback's getCallback, read at call time.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TokenResultNotifier extends Lambda<kotlin.Unit> implements Function0<kotlin.Unit> {
    public final LoginHistory.LoginResultCallback flow;
    public final Result result;
    public final AccessToken token;

    public TokenResultNotifier(LoginHistory.LoginResultCallback providerLoginFlow, Result result, AccessToken accessToken) {
        super(0);
        this.flow = providerLoginFlow;
        this.result = result;
        this.token = accessToken;
    }

    @Override
    public kotlin.Unit invoke() {
        flow.getCallback().invoke(result, token);
        return Unit.INSTANCE;
    }
}
