package com.fenvozo.auth;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Forwards a Result with its String unchanged to the wrapped callback.
 */
public final class StringResultForwarder extends Lambda implements Function2 {
    public final Function2 callback;

    public StringResultForwarder(Function2 callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Result result = (Result) obj;
        String str = (String) obj2;
        this.callback.invoke(result, str);
        return Unit.INSTANCE;
    }
}
