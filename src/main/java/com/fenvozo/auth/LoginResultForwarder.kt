/*
 * Passes each login result and credential map to the wrapped callback unchanged, on the calling
 * thread.
 */
package com.fenvozo.auth

import com.fenvozo.base.result.Result

internal class LoginResultForwarder(
    private val callback: (Result, Map<String, String>) -> Unit
) : (Result, Map<String, String>) -> Unit {
    override fun invoke(result: Result, map: Map<String, String>) {
        callback(result, map)
    }
}
