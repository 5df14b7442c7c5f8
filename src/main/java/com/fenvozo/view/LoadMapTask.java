package com.fenvozo.view;

import android.content.Context;

import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;

import java.util.Map;

// Builds the map off the main thread and hands it back on the UI thread.
public final class LoadMapTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    /**
     * Set from the handler's arguments. It must be non-null when b() runs, or the null check on it
     * throws.
     */
    public final String extra;
    public final ResultLoadHandler handler;
    public final String serviceId;
    public final Result result;

    public LoadMapTask(ResultLoadHandler handler, String serviceId,
                       String extra, Result result) {
        super(0);
        this.handler = handler;
        this.serviceId = serviceId;
        this.extra = extra;
        this.result = result;
    }

    @Override
    public Object invoke() {
        View notice = View.instance;
        Context context = this.handler.owner.context;
        String serviceId = this.serviceId;
        // Asserts the service id is non-null. A successful load is expected to always supply one.
        kotlin.jvm.internal.Intrinsics.checkNotNull(serviceId);
        String extra = this.extra;
        kotlin.jvm.internal.Intrinsics.checkNotNull(extra);
        // Header building happens here on the default thread. Only the finished map crosses back
        // to the UI thread.
        Map headers = View.authHeadersOf(notice, context, serviceId, extra);
        ThreadHelper.INSTANCE.runOnUiThread(new UiMapCallback(this, headers));
        return kotlin.Unit.INSTANCE;
    }
}
