package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import g.Unit;
import g.b0.b.Function0;
import g.b0.c.Lambda;

import java.util.List;

/**
 * Deferred call that hands the stored result and list to the holder's callback.
 */
public final class ResultListCallbackTask extends Lambda implements Function0<Unit> {

    public ResultListCallbackTask(ListResultCallbackHolder listResultCallbackHolder, Result result, List list) {
        super(0);
        holder = listResultCallbackHolder;
        this.result = result;
        this.list = list;
    }

    @Override
    public Unit invoke() {
        Unit unit;
        // The list goes on exactly as captured, so a null stays null.
        holder.callback.invoke(result, list);
        unit = Unit.INSTANCE;
        return unit;
    }

    public final ListResultCallbackHolder holder;

    public final Result result;

    public final List list;
}
