/*
 * Captures a two-argument callback with a result and an access token so the callback can run later
 * as a no-argument task; each invoke passes the same stored pair unchanged.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TokenDispatchTask extends Lambda implements Function0 {
    public final kotlin.jvm.functions.Function2 owner;

    public final Result result;

    public final AccessToken token;

    @Override
    public Object invoke() {
        owner.invoke(result, token);
        return Unit.INSTANCE;
    }

    public TokenDispatchTask(kotlin.jvm.functions.Function2 owner, Result result, AccessToken token) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.token = token;
    }
}
