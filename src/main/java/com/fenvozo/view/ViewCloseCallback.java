/*
 * Handles a close signal from the view. It records exposure with 0 and builds extras that hold
 * "exitApp" = "true" only when exiting. It then stores a ViewCloseTask as the activity's finish
 * callback and finishes the activity.
 */
package com.fenvozo.view;

import java.util.Map;

public final class ViewCloseCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> {

    public final ViewActivity activity;

    public ViewCloseCallback(ViewActivity viewActivity) {
        super(1);
        this.activity = viewActivity;
    }

    public final void onViewClosed(boolean exit) {
        this.activity.recordExposure(0);

        Map extras;
        // For example, invoke(true) gives {exitApp=true}, while invoke(false) gives an empty map.
        if (exit) {
            String key = "exitApp";
            String value = "true";
            extras = kotlin.collections.MapsKt.mapOf(kotlin.TuplesKt.to(key, value));
        } else {
            extras = kotlin.collections.MapsKt.emptyMap();
        }

        ViewActivity activity = this.activity;
        activity.getClass();
        // The result is delivered once the activity has finished.
        activity.finishCallback = new ViewCloseTask(activity, extras);
        activity.finish();
    }

    @Override
    public kotlin.Unit invoke(Boolean exitArg) {
        onViewClosed(exitArg.booleanValue());
        return kotlin.Unit.INSTANCE;
    }
}
