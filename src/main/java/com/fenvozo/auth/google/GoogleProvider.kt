/*
 * Runs a Google sign-in through GoogleSignInActivity and caches the credential map it returns. It
 * uses the same one-shot listener pair in the companion object as the Facebook provider. The
 * companion also builds the error results the activity reports. One is a config error, created
 * lazily once and reused, for a missing web client id. The other is a server error that carries
 * the status code and description as strings. login starts the activity on the UI thread only when
 * no cached map exists.
 */
package com.fenvozo.auth.google

import android.app.Activity
import android.content.Intent
import androidx.annotation.Keep
import com.fenvozo.auth.Provider
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

class GoogleProvider : Provider {
    @Keep
    companion object {
        @Keep const val Domain = "com.fenvozo.auth.google"

        @Keep const val GoogleConfigError = 30301
        @Keep const val GoogleServerError = 30302

        @Keep const val RequestCodeSignIn = 3030

        /**
         * Created on first use and then shared; the suggestion text names the manifest meta-data
         * key from WebClientIdKey.
         */
        private val configErrorResult by lazy {
            Result(
                Domain,
                GoogleConfigError,
                "GoogleConfigError",
                mapOf("suggestion" to "set $WebClientIdKey to meta-data in AndroidManifest.xml")
            )
        }

        internal fun getGoogleConfigErrorResult() = configErrorResult

        /**
         * The message goes in the third Result argument, and both details are stored as strings,
         * e.g. statusCode 5 with no description gives {"statusCode": "5", "description": ""}.
         */
        internal fun getGoogleServerErrorResult(
            statusCode: Int,
            description: String = "",
            message: String = ""
        ) = Result(
            Domain,
            GoogleServerError,
            message,
            mapOf("statusCode" to statusCode.toString(), "description" to description)
        )

        private var resultListener: ((Result, Map<String, String>) -> Unit)? = null
        private var mapListener: ((Map<String, String>) -> Unit)? = null

        /**
         * The map listener runs first and synchronously, then the result listener is posted to the
         * UI thread; both are cleared before use, so only the first call after login reaches the
         * caller.
         */
        @JvmName("loginResult\$auth_google_release")
        internal fun loginResult(result: Result, map: Map<String, String>) {
            mapListener?.let {
                mapListener = null
                it(map)
            }
            resultListener?.let {
                resultListener = null
                ThreadHelper.runOnUiThread { it(result, map) }
            }
        }

        /**
         * Resolves to "com.fenvozo.auth.google.web_client_id", the meta-data name
         * GoogleSignInActivity reads from the application info.
         */
        @Keep const val WebClientIdKey = "$Domain.web_client_id"
    }

    override val providerCode: String @Keep get() = "GP"

    override val providerType: Int @Keep get() = 9

    @Keep
    override var map = mapOf<String, String>()

    @Suppress("UNCHECKED_CAST")
    @Keep
    override fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
        // A non-empty cached map short-circuits with successResult, delivered synchronously.
        if (map.isNotEmpty()) {
            listener(Result.successResult, map)
        } else {
            resultListener = listener
            mapListener = { map = it }

            // The listeners are stored before the activity start is posted, so they are in place
            // for whatever the activity reports.
            ThreadHelper.runOnUiThread {
                activity.startActivity(Intent(activity.applicationContext, GoogleSignInActivity::class.java))
            }
        }
    }
}
