/*
 * Hands each result and player id straight to the wrapped callback, on the calling thread.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class ResultPlayerIdForwarder(
    private val callback: (Result, String?) -> Unit
) : (Result, String?) -> Unit {
    override fun invoke(result: Result, playerId: String?) {
        callback(result, playerId)
    }
}
