/*
 * A shared two-argument Kotlin function that accepts a result and a map and does nothing with
 * them. It still checks that both arguments are non-null.
 */
package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

public final class NoOpResultMapHandler extends Lambda implements Function2 {

    /**
     * Created once when the class initializes; the class holds no state, so this single instance
     * can be shared.
     */
    public static final NoOpResultMapHandler INSTANCE;

    static {
        INSTANCE = new NoOpResultMapHandler();
    }

    public NoOpResultMapHandler() {
        super(2);
    }

    /**
     * Casting first means arguments of the wrong type throw `ClassCastException`, and null
     * arguments make the checks throw before returning.
     */
    @Override
    public Object invoke(Object resultArg, Object mapArg) {
        Intrinsics.checkNotNullParameter((Result)resultArg, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter((Map)mapArg, "<anonymous parameter 1>");
        return Unit.INSTANCE;
    }
}
