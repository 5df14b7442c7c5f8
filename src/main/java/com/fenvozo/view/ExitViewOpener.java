/*
 * Opens the exit view after an exit-info fetch. On success it registers the three-argument
 * callback with ViewUI and starts ViewActivity with the "exit" type and the ExitViewData as
 * extras. On failure it reports the result to that callback with an empty map and an empty JSON
 * array.
 */
package com.fenvozo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function2;

import org.json.JSONArray;

public final class ExitViewOpener extends kotlin.jvm.internal.Lambda implements Function2 {

    public final kotlin.jvm.functions.Function3 callback;
    public final Activity activity;

    public ExitViewOpener(kotlin.jvm.functions.Function3 callback, Activity activity) {
        super(2);
        this.callback = callback;
        this.activity = activity;
    }

    public final void openExitView(Result result, ExitViewData data) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");

        if (!result.isSuccessful()) {
            callback.invoke(result, kotlin.collections.MapsKt.emptyMap(), new JSONArray());
        } else {
            ViewUI viewCallback = ViewUI.INSTANCE;
            kotlin.jvm.functions.Function3 callbackForView = callback;
            ViewUI.setPendingListener(viewCallback, callbackForView);
            Context context = activity.getApplicationContext();
            Intent intent = new Intent(context, ViewActivity.class);
            // Unlike the community and support openers, no ViewRequest array is sent; the "type"
            // extra marks this launch as the exit view.
            intent.putExtra("type", "exit");
            // data is not checked, so a successful result with null data still starts the
            // activity.
            intent.putExtra("exitViewData", data);
            activity.startActivity(intent);
        }
    }

    @Override
    public Object invoke(Object result, Object data) {
        openExitView((Result) result, (ExitViewData) data);
        return kotlin.Unit.INSTANCE;
    }
}
