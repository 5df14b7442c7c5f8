package com.fenvozo.view;

import android.content.Context;

import com.fenvozo.base.result.Result;

import java.util.Map;

/**
 * Runs after the ViewActivity has finished and dispatches a success result with the close extras.
 */
public final class ViewCloseTask extends g.b0.c.j implements g.b0.b.a {

    public final ViewActivity activity;
    public final Map map;

    public ViewCloseTask(ViewActivity activity, Map map) {
        super(0);
        this.activity = activity;
        this.map = map;
    }

    @Override
    public Object b() {
        ViewUI viewUi = ViewUI.INSTANCE;
        Context context = this.activity.getApplicationContext();
        g.b0.c.i_2.b(context, "applicationContext");
        // The result is always a success. A close never reports a failure, and the extras carry
        // the exit choice.
        Result result = Result.Companion.getSuccessResult();
        Map map = this.map;
        // The activity's close button requests and exposure log go out together with the result.
        viewUi.dispatchResult(context, result, map, this.activity.closeButtonRequests, this.activity.exposureLog);
        return g.v.a;
    }
}
