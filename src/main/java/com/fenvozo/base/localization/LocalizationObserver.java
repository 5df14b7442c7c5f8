/*
 * Keeps a process-wide, insertion-ordered set of no-argument callbacks; observe adds one and
 * remove drops one, each while holding a lock on the set itself.
 */
package com.fenvozo.base.localization;

import androidx.annotation.Keep;

import com.fenvozo.base.log.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LocalizationObserver {
    public static final LocalizationObserver instance = new LocalizationObserver();
    /**
     * Being a set, registering the same function object twice keeps one entry; iteration follows
     * first registration order.
     */
    public static final Set<Function0<Unit>> observers = new LinkedHashSet();

    @Keep
    public final void observe(Function0<Unit> observer) {
        Intrinsics.checkParameterIsNotNull(observer, "observer");
        Logger.instance.d("observer(" + observer + ')');
        // Any other code that reads this shared set should hold the same lock.
        synchronized (observers) {
            observers.add(observer);
        }
    }

    @Keep
    public final void remove(Function0<Unit> listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        synchronized (observers) {
            observers.remove(listener);
        }
    }
}
