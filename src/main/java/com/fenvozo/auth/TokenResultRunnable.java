/*
 * Binds a Result and an AccessToken to a two-argument completion, so a later call with no
 * arguments delivers both. Neither value is null-checked, and a null token is passed on as is.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

public final class TokenResultRunnable extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function2 parent;
    public final Result $result2;
    public final AccessToken $accessToken;

    public TokenResultRunnable(kotlin.jvm.functions.Function2 tokenCompletion, Result result, AccessToken accessToken) {
        super(0);
        this.parent = tokenCompletion;
        this.$result2 = result;
        this.$accessToken = accessToken;
    }

    @Override
    public Object invoke() {
        this.parent.invoke($result2, $accessToken);
        return kotlin.Unit.INSTANCE;
    }
}
