/*
 * Receives a Result and a string map and posts a ResultMapInvoker, built from this object, the
 * result and the map, to ThreadHelper's UI-thread runner; the invoker receives this object, which
 * holds $callback.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.helper.ThreadHelper;
import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class UiThreadResultMapper extends Lambda<Unit> implements Function2<Result, Map<String, String>, Unit> {
    public final Function2 $callback;

    public UiThreadResultMapper(Function2 callback) {
        super(2);
        this.$callback = callback;
    }

    @Override
    public Unit invoke(Result result, Map<String, String> map) {
        ThreadHelper.INSTANCE.runOnUiThread(new ResultMapInvoker(this, result, map));
        return Unit.INSTANCE;
    }
}
