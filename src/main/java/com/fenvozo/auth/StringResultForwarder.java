/*
 * Adapts a callback taking a Result and a String to a Function2 returning Unit. Each invoke passes
 * both arguments through unchanged, nulls included.
 */
package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class StringResultForwarder extends Lambda<kotlin.Unit> implements Function2<Result, String, kotlin.Unit> {
    public final Function2<? super Result, ? super String, Unit> callback;

    public StringResultForwarder(Function2<? super Result, ? super String, Unit> callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public kotlin.Unit invoke(Result result, String value) {
        this.callback.invoke(result, value);
        return Unit.INSTANCE;
    }
}
