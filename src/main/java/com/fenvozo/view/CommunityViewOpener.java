package com.fenvozo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvozo.base.result.Result;

import g.b0.b.p;

import java.util.Map;

import org.json.JSONArray;

/**
 * Opens the community web view once the result is successful, passing the map as the request's
 * extra data.
 */
public final class CommunityViewOpener extends g.b0.c.j implements p {

    public final g.b0.b.q callback;
    public final Activity activity;
    public final String url;

    public CommunityViewOpener(g.b0.b.q callback, Activity activity,
                        String url) {
        super(2);
        this.callback = callback;
        this.activity = activity;
        this.url = url;
    }

    public final void openCommunityView(Result result, final Map<String, String> map) {
        g.b0.c.i_2.c(result, "result");
        g.b0.c.i_2.c(map, "map");

        // On failure the callback gets the failed result, an empty map and an empty JSON array,
        // and no activity is started.
        if (!result.isSuccessful()) {
            callback.a(result, g.w.a0.a(), new JSONArray());
            return;
        }

        ViewUI viewCallback = ViewUI.INSTANCE;
        g.b0.b.q callbackForView = callback;
        // The pending listener is registered before the activity starts, so the view can report
        // back to the same callback.
        ViewUI.setPendingListener(viewCallback, callbackForView);

        Context context = activity.getApplicationContext();
        // The intent is built from the application context, while the activity itself starts it.
        Intent intent = new Intent(context, ViewActivity.class);

        ViewConfigRepository configRepo = ViewConfigRepository.instance;
        ViewConfiguration config = configRepo.loadConfiguration("community_view_config");
        // If no stored "community_view_config" exists, a default configuration is built in place.
        if (config == null) {
            config = new ViewConfiguration(null, null, false, true, null, null, null, 115, null);
        }

        String url;

        // A URL given to the constructor takes precedence. Otherwise the default community URL is
        // used.
        if (this.url != null) {
            url = this.url;
        } else {
            url = View.getCommunityUrl();
        }

        ViewRequest viewRequest = new ViewRequest(url, null, null, map, config, null, 38, null);
        ViewRequest[] viewRequestArray = new ViewRequest[1];

        viewRequestArray[0] = viewRequest;
        // ViewActivity reads its requests from the "viewRequests" extra, here always a
        // single-element array.
        intent.putExtra("viewRequests", viewRequestArray);

        activity.startActivity(intent);
    }

    @Override
    public Object invoke(Object result, Object map) {
        openCommunityView((Result) result, (Map<String, String>) map);
        return g.v.a;
    }
}
