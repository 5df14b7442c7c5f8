/*
 * Takes a result and a list and checks that both are non-null. It then moves the rest of the work
 * to the default thread by scheduling a ViewLaunchAction that holds this listener, the result and
 * the list.
 */
package com.fenvozo.view;

import android.app.Activity;

import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;

import kotlin.jvm.functions.Function2;

import java.util.List;

public final class ThreadedResultListener extends kotlin.jvm.internal.Lambda implements Function2 {

    /**
     * The caller's three-argument callback for a result, a string map and a JSON array; it is kept
     * for ViewLaunchAction, which receives this instance.
     */
    public final kotlin.jvm.functions.Function3<? super Result, ? super java.util.Map<String, String>, ? super org.json.JSONArray, kotlin.Unit> listener;
    public final Activity activity;
    public final Integer uiLocation;

    public ThreadedResultListener(kotlin.jvm.functions.Function3 listener, Activity activity,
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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
        // Returns right after scheduling, so the caller's thread does not wait for the view launch
        // work.
        ThreadHelper.INSTANCE.runOnDefaultThread(new ViewLaunchAction(this, result, list));
        return kotlin.Unit.INSTANCE;
    }
}
