/*
 * No-argument task holding a Result and a Map. When run, it hands them to the callback of its
 * owning UiThreadCallback. That callback is read when the task runs, not when the task is built.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultMapCallback extends Lambda implements Function0 {
    public final Result result;
    public final Map map;

    public final UiThreadCallback owner;

    public ResultMapCallback(UiThreadCallback uiThreadCallback, Result result, Map map) {
        super(0);
        this.owner = uiThreadCallback;
        this.result = result;
        this.map = map;
    }

    @Override
    public Object invoke() {
        this.owner.callback.invoke(this.result, this.map);
        return Unit.INSTANCE;
    }
}
