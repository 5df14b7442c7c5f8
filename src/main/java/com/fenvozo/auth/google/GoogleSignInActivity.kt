/*
 * Performs one Google sign-in attempt and reports its outcome through GoogleProvider.loginResult.
 * onCreate first requires a non-empty web client id in the manifest meta-data, then requires
 * Google Play services to be available. It then builds a client that requests an id token, email
 * and id, signs out, and launches the sign-in intent. onActivityResult turns the account into a
 * credential map or an error Result. Every outcome is stored in pendingCallback and the activity
 * finishes; onDestroy runs the callback, so the caller only hears the result once this activity is
 * being destroyed.
 */
package com.fenvozo.auth.google

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.annotation.Keep
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result

class GoogleSignInActivity : Activity() {
    companion object {
        @JvmField val defaultValue = 0
    }

    /**
     * Holds the single deferred report; it is set just before each finish and run once in
     * onDestroy.
     */
    private var pendingCallback: (() -> Unit)? = null

    /**
     * Strings fetched with getString in this activity come from the context that
     * Localization.createConfigurationContext returns.
     */
    @Keep
    override fun attachBaseContext(newBase: Context) =
        super.attachBaseContext(Localization.createConfigurationContext(newBase))

    @Keep
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only this request code is handled; any other result leaves pendingCallback unset and the
        // activity open.
        if (requestCode == GoogleProvider.RequestCodeSignIn) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)

            try {
                // getResult throws ApiException when sign-in failed; on success the account may
                // still be null, which yields an empty map.
                val account = task.getResult(ApiException::class.java)

                val map = mutableMapOf<String, String>()
                // The email fills both user_id and password, and the token is added only when an
                // id token came back; an empty map is still reported as success, which leaves the
                // provider cache empty.
                account?.email?.let {
                    map["user_id"] = it
                    map["password"] = it
                }
                account?.idToken?.let {
                    map["token"] = it
                }

                pendingCallback = { GoogleProvider.loginResult(Result.successResult, map) }
                finish()
            } catch (e: ApiException) {
                Logger.v(e.toString())
                // Cancellation by the user yields the canceled result, anything else a server error
                var result: Result = Result.canceledResult
                val statusCode = e.statusCode
                // This one string is used as the message for every non-cancel status code.
                val message = getString(R.string.stove_auth_google_play_service_disabled)

                // Both cancel codes map to canceledResult; any other code becomes
                // GoogleServerError with that code as statusCode and an empty description.
                if (statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED
                    && statusCode != CommonStatusCodes.CANCELED) {
                    result = GoogleProvider.getGoogleServerErrorResult(statusCode, message = message)
                }

                Logger.w("signInResult:failed code=" + statusCode + "\nPlease refer to the GoogleSignInStatusCodes(https://developers.google.com/android/reference/com/google/android/gms/auth/api/signin/GoogleSignInStatusCodes), CommonStatusCodes(https://developers.google.com/android/reference/com/google/android/gms/common/api/CommonStatusCodes.html) class reference for more information.")

                pendingCallback = { GoogleProvider.loginResult(result, mapOf()) }
                finish()
            }
        }
    }

    @Keep
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // If the application has no meta-data bundle, webClientID is null and handled the same as
        // an empty value.
        val webClientID: String? = applicationContext.run {
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.getString(
                GoogleProvider.WebClientIdKey
            )
        }

        // A missing id stops the flow before any Google API call; the config error is logged now
        // and delivered from onDestroy.
        if (webClientID.isNullOrEmpty()) {
            GoogleProvider.getGoogleConfigErrorResult().let {
                Logger.w(it.toString())
                pendingCallback = { GoogleProvider.loginResult(it, mapOf()) }
            }
            finish()
            return
        }

        // Google API Availability
        GoogleApiAvailability.getInstance().let { googleApiAvailability ->
            val status = googleApiAvailability.isGooglePlayServicesAvailable(applicationContext)
            // The error notification is shown immediately, but the error Result is built inside
            // the callback, when onDestroy runs. Statuses without a case of their own fall back to
            // the disabled-service message.
            if (status != ConnectionResult.SUCCESS) {
                // show error notification option on device
                googleApiAvailability.showErrorNotification(application, status)
                pendingCallback = {
                    googleApiAvailability.getErrorString(status).let { description ->
                        GoogleProvider.getGoogleServerErrorResult(
                            status,
                            description,
                            when (status) {
                                ConnectionResult.SERVICE_MISSING,
                                ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ->
                                    getString(R.string.stove_auth_google_play_service_missing_or_version_update_required)
                                ConnectionResult.SERVICE_DISABLED ->
                                    getString(R.string.stove_auth_google_play_service_disabled)
                                ConnectionResult.SERVICE_INVALID ->
                                    getString(R.string.stove_auth_google_play_service_invalid)
                                ConnectionResult.SERVICE_UPDATING ->
                                    getString(R.string.stove_auth_google_play_service_updating)
                                else ->
                                    getString(R.string.stove_auth_google_play_service_disabled)
                            }
                        )
                    }.let {
                        GoogleProvider.loginResult(it, mapOf())
                    }
                }
                finish()
                return
            }
        }

        // webClientID is known to be non-empty here because of the early return above.
        val googleSignInClient = GoogleSignIn.getClient(
            this,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(webClientID)
                .requestEmail()
                .requestId()
                .build()
         )

        // Google Sign-in flow
        googleSignInClient.signOut().addOnCompleteListener {
            // The sign-in intent is launched whether signOut succeeded or failed, since a complete
            // listener fires in both cases.
            val signInIntent = googleSignInClient.signInIntent
            startActivityForResult(signInIntent, GoogleProvider.RequestCodeSignIn)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The callback is cleared before it runs so it fires at most once. If the activity is
        // destroyed before any outcome is stored, nothing is reported and the provider's listeners
        // stay set.
        pendingCallback?.let {
            pendingCallback = null
            it()
        }
    }
}
