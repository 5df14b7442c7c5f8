package com.fenvozo.view;

import android.app.Activity;

import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;

import g.b0.b.p;

import java.util.List;

/**
 * Moves the result and list off the calling thread before ViewLaunchAction uses the activity and
 * UI location.
 */
public final class ThreadedResultListener extends g.b0.c.j implements p {

    public final g.b0.b.q listener;
    public final Activity activity;
    public final Integer uiLocation;

    public ThreadedResultListener(g.b0.b.q listener, Activity activity,
                           Integer uiLocation) {
        super(2);
        this.listener = listener;
        this.activity = activity;
        this.uiLocation = uiLocation;
    }

    @Override
    public Object invoke(Object resultArg, Object listArg) {
        Result result = (Result) resultArg;
        List list = (List) listArg;
        g.b0.c.i_2.c(result, "result");
        g.b0.c.i_2.c(list, "list");
        // The callback thread itself does no work, and everything after the hop runs on the
        // default thread.
        ThreadHelper.INSTANCE.runOnDefaultThread(new ViewLaunchAction(this, result, list));
        return g.v.a;
    }
}
