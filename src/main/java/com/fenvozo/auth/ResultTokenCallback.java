/*
 * Forwards a login Result and an AccessToken to the parent LoginFlowState's callback, which is
 * fetched with getCallback at the moment of invocation.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

public final class ResultTokenCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function2<Result, AccessToken, kotlin.Unit> {
    public final LoginFlowState parent;

    public ResultTokenCallback(LoginFlowState loginFlowState) {
        super(2);
        this.parent = loginFlowState;
    }

    @Override
    public kotlin.Unit invoke(Result result, AccessToken accessToken) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        // Only the Result is null-checked; a null token passes through.
        this.parent.getCallback().invoke(result, accessToken);
        return kotlin.Unit.INSTANCE;
    }
}
