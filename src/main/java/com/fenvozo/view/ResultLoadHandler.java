package com.fenvozo.view;

import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;

/**
 * Three-argument handler for a result and the online access and refresh tokens. Failures are
 * reported on the UI thread, and successes load headers on the default thread.
 */
public final class ResultLoadHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final GatewayFetchTask owner;

    public ResultLoadHandler(GatewayFetchTask owner) {
        super(3);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object resultArg, Object accessTokenArg, Object refreshTokenArg) {
        Result result = (Result) resultArg;
        String accessToken = (String) accessTokenArg;
        String refreshToken = (String) refreshTokenArg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        // Only the success path uses the tokens, so on failure they may be null.
        if (!result.isSuccessful()) {
            ThreadHelper.INSTANCE.runOnUiThread(new EmptyResultDispatcher(this, result));
        } else {
            ThreadHelper.INSTANCE.runOnDefaultThread(new LoadMapTask(this, accessToken, refreshToken, result));
        }
        return kotlin.Unit.INSTANCE;
    }
}
