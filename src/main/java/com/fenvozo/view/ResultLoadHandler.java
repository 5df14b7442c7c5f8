package com.fenvozo.view;

import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;

/**
 * Three-argument handler for a result, a service id and an extra value. Failures are reported on
 * the UI thread, and successes load headers on the default thread.
 */
public final class ResultLoadHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final GatewayFetchTask owner;

    public ResultLoadHandler(GatewayFetchTask owner) {
        super(3);
        this.owner = owner;
    }

    @Override
    public Object invoke(Object resultArg, Object serviceIdArg, Object extraArg) {
        Result result = (Result) resultArg;
        String serviceId = (String) serviceIdArg;
        String extra = (String) extraArg;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        // Only the success path uses serviceId and extra, so on failure they may be null.
        if (!result.isSuccessful()) {
            ThreadHelper.INSTANCE.runOnUiThread(new EmptyResultDispatcher(this, result));
        } else {
            ThreadHelper.INSTANCE.runOnDefaultThread(new LoadMapTask(this, serviceId, extra, result));
        }
        return kotlin.Unit.INSTANCE;
    }
}
