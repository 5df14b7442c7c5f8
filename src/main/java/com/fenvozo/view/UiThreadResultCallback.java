package com.fenvozo.view;

import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;

import g.Unit;
import g.b0.b.Function3;
import g.b0.c.Intrinsics;
import g.b0.c.Lambda;

/**
 * Takes a gateway token result and passes the handling to the UI thread.
 */
public final class UiThreadResultCallback extends Lambda implements Function3<Result, String, String, Unit> {

    public UiThreadResultCallback(View.GatewayTokenTask gatewayTokenTask) {
        super(3);
        viewCallbacks = gatewayTokenTask;
    }

    @Override
    public Unit invoke(Result result, String str, String str2) {
        Unit unit;
        // Only the result is checked for null; either string may be null.
        Intrinsics.checkNotNullParameter(result, "result");
        // The work is posted to the UI thread, so it can run after invoke has already returned.
        ThreadHelper.INSTANCE.runOnUiThread(new ResultMessageAction(this, result, str, str2));
        unit = Unit.INSTANCE;
        return unit;
    }

    public final View.GatewayTokenTask viewCallbacks;
}
