package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

public final class TokenResultRunnable extends g.b0.c.j implements g.b0.b.a {
    public final TokenCompletion parent;
    public final Result $result2;
    public final AccessToken $accessToken;

    public TokenResultRunnable(TokenCompletion tokenCompletion, Result result, AccessToken accessToken) {
        super(0);
        this.parent = tokenCompletion;
        this.$result2 = result;
        this.$accessToken = accessToken;
    }

    /**
     * Defers the callback with the captured result and token, so it runs wherever this block is
     * later executed.
     */
    @Override
    public Object b() {
        this.parent.callback.invoke($result2, $accessToken);
        return g.v.a;
    }
}
