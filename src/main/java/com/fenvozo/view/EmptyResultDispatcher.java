package com.fenvozo.view;

import com.fenvozo.base.result.Result;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.MapsKt;

/**
 * Defers a report of the stored result together with an empty map to `holder.owner.listener`. The
 * report runs when the object is invoked as a no-argument function.
 */
public final class EmptyResultDispatcher extends Lambda<Unit> implements Function0<Unit> {

    public EmptyResultDispatcher(
            ResultLoadHandler resultLoadHandler, Result result) {
        super(0);
        this.holder = resultLoadHandler;
        this.result = result;
    }

    @Override
    public Unit invoke() {
        notifyEmpty();
        return Unit.INSTANCE;
    }

    public final void notifyEmpty() {
        // `MapsKt.emptyMap()` returns Kotlin's shared read-only empty map, so a listener that
        // tries to modify it will throw.
        this.holder.owner.listener.invoke(this.result, MapsKt.emptyMap());
    }

    public final ResultLoadHandler holder;
    /**
     * Passed through unchanged; it can carry a failure even though the map is always empty.
     */
    public final Result result;
}
