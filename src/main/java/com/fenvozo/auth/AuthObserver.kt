package com.fenvozo.auth

import androidx.annotation.Keep
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger

object AuthObserver {
    /**
     * Insertion order is kept, so observers are notified in the order they registered; adding the
     * same lambda twice keeps one entry.
     */
    private val observers = LinkedHashSet<(() -> Unit)>()

    /**
     * 인증 상태 변화(변경 / 삭제) 를 관찰합니다.
     * @param observer - 관찰 리스너
     */
    @Keep
    @JvmStatic
    fun observe(observer: () -> Unit) {
        Logger.d("observer($observer)")
        synchronized(observers) {
            observers.add(observer)
        }
    }

    /**
     * 인증 상태 변화를 관찰하는 관찰자를 삭제합니다.
     * @param listener - 관찰자
     */
    @Keep
    @JvmStatic
    fun remove(listener: () -> Unit) {
        synchronized(observers) {
            observers.remove(listener)
        }
    }

    fun notifyObservers() {
        Logger.d("")
        // A snapshot is taken under the lock so observers can register or unregister during
        // dispatch without concurrent modification.
        val localObservers = synchronized(observers) {
            observers.toTypedArray()
        }
        // Callbacks run on the default thread, not the caller's.
        ThreadHelper.runOnDefaultThread {
            localObservers.forEach {
                it()
            }
        }
    }
}
