/*
 * Defers a two-part delivery. When run, the captured Result and map go to its EmailLoginHost
 * owner's callback, which is looked up at call time. This class checks neither value for null.
 */
package com.fenvozo.auth.ui;

import com.fenvozo.base.result.Result;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultMapCallback2 extends Lambda implements Function0 {
    public final Result result;
    public final Map map;
    public final EmailLoginHost owner;

    public ResultMapCallback2(EmailLoginHost owner, Result result, Map map) {
        super(0);
        this.owner = owner;
        this.result = result;
        this.map = map;
    }

    @Override
    public Object invoke() {
        owner.callback.invoke(result, map);
        return Unit.INSTANCE;
    }
}
