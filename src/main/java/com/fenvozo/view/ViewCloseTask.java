/*
 * Stored as ViewActivity's finish callback. It passes a success result, the extras map, and the
 * activity's close-button requests and exposure log to ViewUI.dispatchResult with the application
 * context.
 */
package com.fenvozo.view;

import android.content.Context;

import com.fenvozo.base.result.Result;

import java.util.Map;

public final class ViewCloseTask extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {

    public final ViewActivity activity;
    public final Map map;

    public ViewCloseTask(ViewActivity activity, Map map) {
        super(0);
        this.activity = activity;
        this.map = map;
    }

    @Override
    public kotlin.Unit invoke() {
        ViewUI viewUi = ViewUI.INSTANCE;
        Context context = this.activity.getApplicationContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
        // The result is always success, whether or not the view asked to exit; only the map
        // differs between the two cases.
        Result result = Result.Companion.getSuccessResult();
        Map map = this.map;
        viewUi.dispatchResult(context, result, map, this.activity.closeButtonRequests, this.activity.exposureLog);
        return kotlin.Unit.INSTANCE;
    }
}
