package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import g.Unit;
import g.b0.b.Function2;
import g.b0.c.Intrinsics;
import g.b0.c.Lambda;

import java.util.List;

/**
 * Same forwarding as ResultListForwarder: it checks both arguments for null and passes them on
 * unchanged.
 */
public final class ResultListForwarderAlt extends Lambda implements Function2<Result, List<? extends ViewRequest>, Unit> {

    public ResultListForwarderAlt(Function2 function2) {
        super(2);
        callback = function2;
    }

    @Override
    public Unit invoke(Result result, List<? extends ViewRequest> list) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(list, "list");
        callback.invoke(result, list);
        return Unit.INSTANCE;
    }

    public final Function2<Result, List<? extends ViewRequest>, Unit> callback;
}
