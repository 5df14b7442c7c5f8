package com.fenvozo.base.network;

import androidx.annotation.Keep;

import g.b0.c.i_2;

/**
 * Handle that lets a caller cancel the one request it wraps on the shared request queue.
 */
@Keep
public final class RequestTask {
    private final Request request;

    public RequestTask(Request request) {
        i_2.c(request, "request");
        this.request = request;
    }

    @Keep
    public final void cancel() {
        Network.INSTANCE.getRequestQueue().cancel(request);
    }
}
