package com.fenvozo.view;

import java.util.Map;

/**
 * Handles the view being closed. The boolean argument says whether the app should exit.
 */
public final class ViewCloseCallback extends g.b0.c.j implements g.b0.b.l {

    public final ViewActivity activity;

    public ViewCloseCallback(ViewActivity viewActivity) {
        super(1);
        this.activity = viewActivity;
    }

    public final void onViewClosed(boolean exit) {
        // The exposure is recorded before the close result is built and the activity finishes.
        this.activity.recordExposure(0);

        Map extras;
        // Only an exit close adds "exitApp" = "true". Otherwise the extras map is empty.
        if (exit) {
            String key = "exitApp";
            String value = "true";
            extras = g.w.a0.a(g.r.a(key, value));
        } else {
            extras = g.w.a0.a();
        }

        ViewActivity activity = this.activity;
        Map map = (Map) extras;
        // This call only forces a null check on the activity.
        activity.getClass();
        // The result is delivered once the activity has finished.
        activity.finishCallback = new ViewCloseTask(activity, map);
        activity.finish();
    }

    @Override
    public Object invoke(Object exitArg) {
        onViewClosed(((Boolean) exitArg).booleanValue());
        return g.v.a;
    }
}
