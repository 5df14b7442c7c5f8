package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TokenForwardCallback extends Lambda implements Function2 {
    public final Auth.TokenTask parent;

    @Override
    public Object invoke(Object obj, Object obj2) {
        Result result = (Result) obj;
        AccessToken accessToken = (AccessToken) obj2;
        this.parent.val$g.invoke(result, accessToken);
        return Unit.INSTANCE;
    }

    public TokenForwardCallback(Auth.TokenTask parent) {
        super(2);
        this.parent = parent;
    }
}
