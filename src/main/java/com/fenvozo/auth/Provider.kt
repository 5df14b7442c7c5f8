/*
 * The contract a login provider meets: login reports a Result and a map of strings, whose keys can
 * be the PasswordKey, UserIdKey and TokenKey constants. @Keep preserves these names through
 * shrinking.
 */
package com.fenvozo.auth

import android.app.Activity
import androidx.annotation.Keep
import com.fenvozo.base.result.Result

@Keep
interface Provider {
    @Keep
    fun login(activity: Activity, callback: (Result, Map<String, String>) -> Unit)

    val providerType: Int

    val providerCode: String

    var map: Map<String, String>

    @Keep
    companion object {
        @Keep
        const val PasswordKey = "password"

        @Keep
        const val UserIdKey = "user_id"

        @Keep
        const val TokenKey = "token"
    }
}
