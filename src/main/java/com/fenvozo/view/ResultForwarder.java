package com.fenvozo.view;

import com.fenvozo.base.result.Result;

/**
 * One-argument callback that passes the coupon-use result to the requester's callback.
 */
public final class ResultForwarder extends g.b0.c.j implements g.b0.b.l {

    public final CouponUseRequester owner;

    public ResultForwarder(CouponUseRequester owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object resultArg) {
        Result result = (Result) resultArg;
        // A null result throws here, before the requester's callback is called.
        g.b0.c.i_2.c(result, "result");
        this.owner.callback.invoke(result);
        return g.v.a;
    }
}
