/*
 * Runs a Facebook login once and caches the resulting credential map on the provider. login
 * answers at once from a non-empty cached map. Otherwise it stores two one-shot listeners in the
 * companion object and starts FacebookLoginActivity with the permissions array as an extra.
 * loginResult later consumes both listeners: first it writes the map back into the provider, then
 * it posts the result to the UI thread. Because the listeners live in the companion, all instances
 * share them, and a second login before loginResult replaces the first caller's listeners.
 */
package com.fenvozo.auth.facebook

import android.app.Activity
import android.content.Intent
import androidx.annotation.Keep
import com.fenvozo.auth.Provider
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

/**
 * Login provider for Facebook Login
 */
class FacebookProvider : Provider {
    @Keep
    companion object {
        @Keep const val Domain = "com.fenvozo.auth.facebook"

        @Keep const val FacebookServerError = 30401

        /**
         * Builds a failure Result under Domain with code FacebookServerError, carrying the server
         * text under the "message" key; the JvmName fixes the JVM name of this internal function.
         */
        @JvmName("getFacebookServerError\$auth_facebook_release")
        internal fun getFacebookServerError(message: String) = Result(
            Domain,
            FacebookServerError,
            "FacebookServerError",
            mapOf("message" to message)
        )

        /**
         * Both listeners are one-shot: each is set by login and cleared by loginResult before it
         * is invoked.
         */
        private var resultListener: ((Result, Map<String, String>) -> Unit)? = null
        private var mapListener: ((Map<String, String>) -> Unit)? = null

        @JvmName("loginResult\$auth_facebook_release")
        internal fun loginResult(result: Result, map: Map<String, String>) {
            // The map listener runs synchronously before the UI-thread post, so the provider's map
            // is already updated when the caller's listener sees the result; a second loginResult
            // call finds both listeners null and does nothing.
            mapListener?.let {
                mapListener = null
                it(map)
            }
            resultListener?.let {
                resultListener = null
                ThreadHelper.runOnUiThread { it(result, map) }
            }
        }
    }

    override val providerCode: String @Keep get() = "FB"

    override val providerType: Int @Keep get() = 2

    @Keep
    override var map = mapOf<String, String>()

    @Keep
    private var permissions = listOf<String>()

    @Suppress("UNCHECKED_CAST")
    @Keep
    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        // A non-empty map counts as an existing login, and the listener is called synchronously on
        // the caller's thread without starting any activity.
        if (map.isNotEmpty()) {
            listener(Result.successResult, map)
            return
        }
        resultListener = listener
        // Captures this instance, so the map passed to loginResult replaces the cache; an empty
        // map on failure keeps the next login going through the activity.
        mapListener = { map = it }

        val intent = Intent(activity.applicationContext, FacebookLoginActivity::class.java)
        intent.putExtra("permissions", permissions.toTypedArray())
        activity.startActivity(intent)
    }
}
