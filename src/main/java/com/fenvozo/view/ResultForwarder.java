/*
 * Passes a result, unchanged, to the callback of the CouponUseRequester that created it, after
 * checking that it is non-null. A null result throws before the callback runs.
 */
package com.fenvozo.view;

import com.fenvozo.base.result.Result;

public final class ResultForwarder extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Result, kotlin.Unit> {

    public final CouponUseRequester owner;

    public ResultForwarder(CouponUseRequester owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public kotlin.Unit invoke(Result result) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        this.owner.callback.invoke(result);
        return kotlin.Unit.INSTANCE;
    }
}
