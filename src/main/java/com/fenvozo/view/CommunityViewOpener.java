/*
 * A two-argument callback that opens the community web view in ViewActivity after an earlier step
 * succeeds. On failure it reports back through the three-argument callback with an empty map and
 * an empty JSON array, and nothing is launched. On success it passes that callback to
 * ViewUI.setPendingListener, then builds one ViewRequest and starts the activity. The URL is the
 * one given at construction, or View.getCommunityUrl() when that is null.
 */
package com.fenvozo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function2;

import java.util.Map;

import org.json.JSONArray;

public final class CommunityViewOpener extends kotlin.jvm.internal.Lambda implements Function2 {

    /**
     * Gets failures directly; on success it is handed to ViewUI for the opened view.
     */
    public final kotlin.jvm.functions.Function3 callback;
    public final Activity activity;
    public final String url;

    public CommunityViewOpener(kotlin.jvm.functions.Function3 callback, Activity activity,
                        String url) {
        super(2);
        this.callback = callback;
        this.activity = activity;
        this.url = url;
    }

    public final void openCommunityView(Result result, final Map<String, String> map) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "map");

        if (!result.isSuccessful()) {
            callback.invoke(result, kotlin.collections.MapsKt.emptyMap(), new JSONArray());
            return;
        }

        ViewUI viewCallback = ViewUI.INSTANCE;
        kotlin.jvm.functions.Function3 callbackForView = callback;
        // The listener is registered before startActivity, so it is already in place when the
        // activity is launched.
        ViewUI.setPendingListener(viewCallback, callbackForView);

        Context context = activity.getApplicationContext();
        Intent intent = new Intent(context, ViewActivity.class);

        ViewConfigRepository configRepo = ViewConfigRepository.instance;
        ViewConfiguration config = configRepo.loadConfiguration("community_view_config");
        // Without a stored "community_view_config", it falls back to a partial display with a
        // Template1 top close button and no bottom close button.
        if (config == null) {
            config = new ViewConfiguration(DisplayType.Partial, BottomCloseButtonType.None, false, true, new Navigation(), TopCloseButtonType.Template1, null);
        }

        String url;

        if (this.url != null) {
            url = this.url;
        } else {
            url = View.getCommunityUrl();
        }

        // The caller's map goes in as the fourth ViewRequest argument while the third stays empty.
        // The request is then wrapped in a one-element array under the "viewRequests" extra.
        ViewRequest viewRequest = new ViewRequest(url, null, kotlin.collections.MapsKt.emptyMap(), map, config, null);
        ViewRequest[] viewRequestArray = new ViewRequest[1];

        viewRequestArray[0] = viewRequest;
        intent.putExtra("viewRequests", viewRequestArray);

        activity.startActivity(intent);
    }

    @Override
    public Object invoke(Object result, Object map) {
        openCommunityView((Result) result, (Map<String, String>) map);
        return kotlin.Unit.INSTANCE;
    }
}
