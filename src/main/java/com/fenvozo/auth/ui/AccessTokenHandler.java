package com.fenvozo.auth.ui;

import com.fenvozo.auth.AccessToken;
import com.fenvozo.base.result.Result;

/**
 * Defers reporting the login result and token to AuthUI until it is invoked.
 */
public final class AccessTokenHandler extends g.b0.c.j implements g.b0.b.a {
    public final Result result;
    public final AccessToken token;

    public AccessTokenHandler(Result result, AccessToken token) {
        super(0);
        this.result = result;
        this.token = token;
    }

    @Override
    public Object b() {
        AuthUI.INSTANCE.notifyLoginResult(result, token);
        return g.v.a;
    }
}
