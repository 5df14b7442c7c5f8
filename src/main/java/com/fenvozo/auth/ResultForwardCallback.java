/*
 * Forwards a non-null Result to the listener of the parent TermsAgreeRequest. The listener is read
 * through getListener at call time rather than captured at construction.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

public final class ResultForwardCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Result, kotlin.Unit> {
    public final TermsAgreeRequest parent;

    public ResultForwardCallback(TermsAgreeRequest termsAgreeRequest) {
        super(1);
        this.parent = termsAgreeRequest;
    }

    @Override
    public kotlin.Unit invoke(Result result) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        this.parent.getListener().invoke(result);
        return kotlin.Unit.INSTANCE;
    }
}
