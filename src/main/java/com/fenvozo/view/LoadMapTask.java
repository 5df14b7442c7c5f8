package com.fenvozo.view;

import android.content.Context;

import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;

import java.util.Map;

// Builds the map off the main thread and hands it back on the UI thread.
public final class LoadMapTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    /**
     * The online refresh token, set from the handler's arguments. It must be non-null when invoke
     * runs, or the null check on it throws.
     */
    public final String extra;
    public final ResultLoadHandler handler;
    public final String serviceId;
    public final Result result;

    public LoadMapTask(ResultLoadHandler handler, String accessToken,
                       String refreshToken, Result result) {
        super(0);
        this.handler = handler;
        this.serviceId = accessToken;
        this.extra = refreshToken;
        this.result = result;
    }

    @Override
    public Object invoke() {
        View view = View.instance;
        Context context = this.handler.owner.context;
        String accessToken = this.serviceId;
        // Asserts the access token is non-null. A successful load is expected to always supply one.
        kotlin.jvm.internal.Intrinsics.checkNotNull(accessToken);
        String refreshToken = this.extra;
        kotlin.jvm.internal.Intrinsics.checkNotNull(refreshToken);
        // Header building happens here on the default thread. Only the finished map crosses back
        // to the UI thread.
        Map headers = View.authHeadersOf(view, context, accessToken, refreshToken);
        ThreadHelper.INSTANCE.runOnUiThread(new UiMapCallback(this, headers));
        return kotlin.Unit.INSTANCE;
    }
}
