package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import g.Unit;
import g.b0.b.Function0;
import g.b0.c.Lambda;

import java.util.Map;

/**
 * Deferred call that hands the stored result and map to the holder's callback whenever it is run.
 */
public final class ResultMapCallback extends Lambda implements Function0<Unit> {

    public ResultMapCallback(ResultCallbackHolder resultCallbackHolder, Result result,
            Map map) {
        super(0);
        holder = resultCallbackHolder;
        this.result = result;
        this.map = map;
    }

    @Override
    public Unit invoke() {
        Unit unit;
        // The map is passed on exactly as captured, so a null map reaches the callback as null.
        holder.callback.invoke(result, map);
        unit = Unit.INSTANCE;
        return unit;
    }

    public final ResultCallbackHolder holder;

    public final Result result;

    public final Map map;
}
