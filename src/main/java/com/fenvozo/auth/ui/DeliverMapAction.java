/*
 * Holds a result and a map so a no-argument action can later pass both to host.mapCallback. It is
 * built for code that takes a Function0, such as a runner for deferred work.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeliverMapAction extends Lambda implements Function0 {
    public final Map map;
    public final Result result;
    public final ResultCallbackHolder host;

    public DeliverMapAction(ResultCallbackHolder host, Result result, Map map) {
        super(0);
        this.host = host;
        this.result = result;
        this.map = map;
    }

    @Override
    public Object invoke() {
        // Reads host.mapCallback at invoke time, not at construction, so whatever callback the
        // holder has then receives the call.
        this.host.mapCallback.invoke(this.result, this.map);
        return Unit.INSTANCE;
    }
}
