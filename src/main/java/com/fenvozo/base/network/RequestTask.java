/*
 * Holds one Request so a caller can cancel it later. cancel hands that request to cancelAll on the
 * queue shared through Network.
 */
package com.fenvozo.base.network;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class RequestTask {
    private final Request request;

    public RequestTask(Request request) {
        Intrinsics.checkParameterIsNotNull(request, "request");
        this.request = request;
    }

    @Keep
    public final void cancel() {
        Network.INSTANCE.getRequestQueue().cancelAll(request);
    }
}
