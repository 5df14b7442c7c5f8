/*
 * Untyped Function2 adapter that casts its arguments to Result and Map, rejects nulls, forwards
 * them to the wrapped listener, and returns Unit.
 */
package com.fenvozo.auth.ui.email;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.fenvozo.base.result.Result;


import java.util.Map;

public final class MapListener extends Lambda implements Function2 {

    public final Function2 listener;

    public MapListener(Function2 listener) {
        super(2);
        this.listener = listener;
    }

    @Override
    public Object invoke(Object resultObject, Object mapObject) {
        // A wrongly typed argument fails here with ClassCastException, before the listener is
        // called.
        Result result = (Result) resultObject;
        Map map = (Map) mapObject;

        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(map, "map");

        listener.invoke(result, map);

        return Unit.INSTANCE;
    }
}
