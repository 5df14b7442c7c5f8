/*
 * Forwards a (result, access token) pair unchanged to the parent two-argument callback. The casts
 * make an argument of another type fail here with ClassCastException rather than inside the
 * parent, while nulls pass through.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class TokenForwardCallback extends Lambda implements Function2 {
    public final kotlin.jvm.functions.Function2 parent;

    @Override
    public Object invoke(Object obj, Object obj2) {
        Result result = (Result) obj;
        AccessToken accessToken = (AccessToken) obj2;
        this.parent.invoke(result, accessToken);
        return Unit.INSTANCE;
    }

    public TokenForwardCallback(kotlin.jvm.functions.Function2 parent) {
        super(2);
        this.parent = parent;
    }
}
