/*
 * Wraps a result-and-map callback so that the call is handed to the UI thread through ThreadHelper
 * instead of running on the caller's thread.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UiThreadCallback extends Lambda implements Function2 {
    public final Function2 callback;

    public UiThreadCallback(Function2 callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Result result = (Result) o;
        Map map = (Map) o1;
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(map, "map");
        // The wrapped callback is not called here. A ResultMapCallback holding this object, the
        // result and the map goes to runOnUiThread, so null arguments throw before anything is
        // scheduled.
        ThreadHelper.INSTANCE.runOnUiThread(new ResultMapCallback(this, result, map));
        return Unit.INSTANCE;
    }
}
