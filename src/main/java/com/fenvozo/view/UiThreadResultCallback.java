/*
 * Takes a result and two token strings and hands a `ResultMessageAction` built from them to
 * `ThreadHelper.runOnUiThread`. Passing `this` gives the action access to `viewCallbacks`.
 */
package com.fenvozo.view;

import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UiThreadResultCallback extends Lambda<Unit> implements Function3<Result, String, String, Unit> {

    public UiThreadResultCallback(GatewayTokenTask gatewayTokenTask) {
        super(3);
        viewCallbacks = gatewayTokenTask;
    }

    /**
     * Only `result` is checked for null; either token may be null and is passed through as it is.
     */
    @Override
    public Unit invoke(Result result, String accessToken, String refreshToken) {
        Intrinsics.checkNotNullParameter(result, "result");
        // The reply is wrapped in an action instead of being handled here, so that its work
        // happens on the UI thread.
        ThreadHelper.INSTANCE.runOnUiThread(new ResultMessageAction(this, result, accessToken, refreshToken));
        return Unit.INSTANCE;
    }

    /**
     * Reached by the posted action through the `this` reference passed to it.
     */
    public final GatewayTokenTask viewCallbacks;
}
