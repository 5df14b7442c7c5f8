/*
 * Holds registered callbacks in a set and runs them all when Network meets one of four listed
 * server error codes.
 */
package com.fenvozo.base.network

import androidx.annotation.Keep
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger

object NetworkObserver {
    private val observers: MutableSet<() -> Unit> = mutableSetOf()

    @JvmStatic
    @Keep
    fun observe(observer: () -> Unit) {
        Logger.d("observer($observer)")
        synchronized(observers) { observers.add(observer) }
    }

    @JvmStatic
    @Keep
    fun remove(listener: () -> Unit) {
        synchronized(observers) { observers.remove(listener) }
    }

    fun notifyObservers() {
        Logger.d("")

        // The snapshot lets callbacks run outside the lock and add or remove observers meanwhile.
        val listeners = synchronized(observers) { observers.toTypedArray() }
        ThreadHelper.runOnDefaultThread {
            listeners.forEach { notify -> notify() }
        }
    }
}
