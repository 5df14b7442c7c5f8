package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AuthResultCallback extends Lambda implements Function1 {
    public final AuthStateRequest handler;

    @Override
    public Object invoke(Object obj) {
        Result result = (Result) obj;
        if (result.isSuccessful()) {
            Auth auth = Auth.instance;
            auth.updateState(handler.context);
            auth.notifyState(handler.context);
        }
        handler.callback.invoke(result);
        return Unit.INSTANCE;
    }

    public AuthResultCallback(AuthStateRequest handler) {
        super(1);
        this.handler = handler;
    }
}
