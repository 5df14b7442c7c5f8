/*
 * Drives Auth.login through the Google, Facebook and app-scheme providers by playing each
 * provider's own activity. signIn starts the login from a game activity and builds whichever
 * activity the provider started, using the same intent. The `play` block answers that activity's
 * result request through answer or stoveApp. signIn then waits for the activity to finish and
 * returns the login callback's result and token. The @Before method resets the shadows' shared
 * static state and registers a scheme handler, so each test starts from the same defaults.
 */
package com.fenvozo.auth

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.facebook.ShadowGraphRequest
import com.facebook.internal.FacebookInitProvider
import com.facebook.login.ShadowLoginManager
import com.fenvozo.R
import com.fenvozo.auth.facebook.FacebookProvider
import com.fenvozo.auth.google.GoogleProvider
import com.fenvozo.base.result.Result
import com.fenvozo.stub.AuthEndpoints
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.ShadowGoogleApiAvailability
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicReference

/** A member who signed up with a provider before (the map that provider's login gives). */
class SignedUpProvider(override val providerType: Int, private val signUp: Map<String, String>) : Provider {
    override val providerCode = "SIGNED_UP"
    override var map = emptyMap<String, String>()
    /**
     * Calls back at once with the stored sign-up map, so register and login receive it without any
     * UI.
     */
    override fun login(activity: Activity, callback: (Result, Map<String, String>) -> Unit) =
        callback(Result.successResult, signUp)
}

class ProviderLoginTest : AuthTestBase() {
    private val game by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Before
    fun standIns() {
        // These shadows keep their values in static fields, so each is reset here; otherwise one
        // test's status, user id or error would carry into the next.
        ShadowGoogleApiAvailability.reset()
        ShadowLoginManager.reset()
        ShadowGraphRequest.reset()
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        // The STOVE app, which handles its login schemes.
        val launcher = ComponentName("com.example.launcher", "com.example.launcher.Login")
        // The component is added first, so the intent filter below has an activity to attach to;
        // VIEW intents with either scheme then resolve to it.
        shadowOf(context.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(context.packageManager).addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("mstove")
            addDataScheme("mlauncher")
        })
        // Every test logs in afterwards, so it needs a successful initialize.
        assertEquals(Result.successResult, initialize())
    }

    /** Auth.login from the game; `play` answers the provider's activity, which is then closed. */
    private fun signIn(provider: Provider, play: Activity.() -> Unit = {}): Pair<Result, AccessToken?> {
        // Holds nothing until the login callback fires; the final await returns once it is set.
        val box = AtomicReference<Pair<Result, AccessToken?>>()
        Auth.login(game, provider) { result, token -> box.set(result to token) }
        // The provider's activity (the screens it starts for a result are recorded here too).
        val started = await { shadowOf(game).nextStartedActivity?.takeIf { it.component != null } }
        // Uses the class named in the started intent and passes that intent in, so the provider
        // activity sees the extras the provider put in.
        val screen = Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(Activity::class.java), started).setup()
        screen.get().play()
        // The activity is destroyed only after it has finished itself; the login callback is
        // awaited after that.
        await { screen.get().isFinishing.takeIf { it } }
        screen.destroy()
        return await { box.get() }
    }

    /** Plays the screen the activity started for a result: answers it with `data`; the screen's intent. */
    private fun Activity.answer(resultCode: Int, data: Intent): Intent {
        // Takes the request the activity started for a result and feeds `data` back with
        // `resultCode` as that request's reply.
        val request = await { shadowOf(this).nextStartedActivityForResult }
        shadowOf(this).receiveResult(request.intent, resultCode, data)
        return request.intent
    }

    @Test
    fun googleSignInLogsTheMemberIn() {
        // The user id and password are both the email, so this member matches the Google answer
        // below that carries the same email.
        val email = mapOf("user_id" to "g@example.com", "password" to "g@example.com")
        val member = register(SignedUpProvider(9, email)).second!!
        // After reset the availability check reports SERVICE_MISSING, as the next test shows, so
        // success has to be set before the sign-in screen is reached.
        ShadowGoogleApiAvailability.status = ConnectionResult.SUCCESS
        var signInScreen: Intent? = null
        val (result, token) = signIn(GoogleProvider()) {
            signInScreen = answer(Activity.RESULT_OK, Intent().putExtra("email", "g@example.com").putExtra("idToken", "id-token"))
        }
        // The sign-in request carries the web client id string resource as its "serverClientId"
        // extra.
        assertEquals(context.getString(R.string.google_web_client_id), signInScreen!!.getStringExtra("serverClientId"))
        assertEquals(Result.successResult, result)
        assertEquals(member.user.memberNumber, token!!.user.memberNumber)
    }

    @Test
    fun googleNeedsTheWebClientIdAndPlayServices() {
        // This is the app's live metadata bundle, so removing the key here changes what
        // GoogleProvider reads on its next login.
        val metaData = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.metaData
        val webClientId = metaData.getString(GoogleProvider.WebClientIdKey)
        metaData.remove(GoogleProvider.WebClientIdKey)
        assertEquals(GoogleProvider.GoogleConfigError, signIn(GoogleProvider()).first.errorCode)
        // With the key back, the next attempt gets past the config check and fails on
        // availability, which is still SERVICE_MISSING after reset.
        metaData.putString(GoogleProvider.WebClientIdKey, webClientId)
        val missing = signIn(GoogleProvider()).first
        assertEquals(GoogleProvider.GoogleServerError, missing.errorCode)
        assertEquals(ConnectionResult.SERVICE_MISSING.toString(), missing.userInfo!!["statusCode"])
    }

    @Test
    fun googleSignInCancelAndFailure() {
        ShadowGoogleApiAvailability.status = ConnectionResult.SUCCESS
        // A canceled result maps to canceledResult whatever its status code.
        assertEquals(Result.canceledResult, signIn(GoogleProvider()) {
            answer(Activity.RESULT_CANCELED, Intent().putExtra("statusCode", 12501))
        }.first)
        // A RESULT_OK answer with only a status code and no token fails as a server error; the
        // code comes back as a string under "statusCode".
        val failed = signIn(GoogleProvider()) { answer(Activity.RESULT_OK, Intent().putExtra("statusCode", 12500)) }.first
        assertEquals(GoogleProvider.GoogleServerError, failed.errorCode)
        assertEquals("12500", failed.userInfo!!["statusCode"])
    }

    @Test
    fun facebookLoginSendsTheBusinessIds() {
        val member = register(SignedUpProvider(2, mapOf("user_id" to "1001", "password" to "1001"))).second!!
        ShadowLoginManager.userId = "1001"
        // Each pair is an fb_id and app_id, and they appear in this order in the JSON the provider
        // stores under "fb_account_list".
        ShadowLoginManager.idsForBusiness = arrayOf(arrayOf("1001", "77"), arrayOf("2002", "88"))
        val provider = FacebookProvider()
        val (result, token) = signIn(provider)
        assertEquals(Result.successResult, result)
        assertEquals(member.user.memberNumber, token!!.user.memberNumber)
        assertEquals("""[{"fb_id":"1001","app_id":"77"},{"fb_id":"2002","app_id":"88"}]""", provider.map["fb_account_list"])
    }

    @Test
    fun facebookCancelAndError() {
        // After reset no user id is set, so the login ends as canceled; once an error message is
        // set, the same login fails with FacebookServerError and carries that message.
        assertEquals(Result.canceledResult, signIn(FacebookProvider()).first)
        ShadowLoginManager.errorMessage = "denied"
        val error = signIn(FacebookProvider()).first
        assertEquals(FacebookProvider.FacebookServerError, error.errorCode)
        assertEquals("denied", error.userInfo!!["message"])
    }

    /** Plays the STOVE app: its member approves the temp code the game sent, or it answers `code`. */
    private fun Activity.stoveApp(code: Int, member: AuthEndpoints.Member? = null) {
        // The temp code travels in the "authorization" query parameter of the request's data URI,
        // as a JSON object.
        val request = await { shadowOf(this).nextStartedActivityForResult }
        val authorization = JSONObject(request.intent.data!!.getQueryParameter("authorization")!!)
        val data = Intent().putExtra("return_code", code).putExtra("return_message", "launcher error")
        // Only when a member is given does the server turn the temp code into an authcode; without
        // one the reply holds just the return code and message.
        member?.let { data.putExtra("authcode", server.providers.authorize(authorization.getString("tempcode"), it)) }
        // The reply is always RESULT_OK; success, cancel or error is decided by "return_code".
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, data)
    }

    @Test
    fun stoveAppLogsItsMemberIn() {
        // member() signs a member in; logging out makes the app-scheme login find that member
        // again, rather than keep a live session.
        val member = member().user.memberNumber
        Auth.logout(context)
        // Type 1 with the registered email is the record that member() created.
        val (result, token) = signIn(StoveAppProvider()) { stoveApp(0, server.auth.member(1, "a@example.com")) }
        assertEquals(Result.successResult, result)
        assertEquals(member, token!!.user.memberNumber)
    }

    @Test
    fun stoveAppCancelAndError() {
        // Return code 1001 maps to canceledResult, and any other non-zero code (here 5) to a
        // server-domain error with that code and the "return_message".
        assertEquals(Result.canceledResult, signIn(StoveAppProvider()) { stoveApp(1001) }.first)
        assertEquals(Result(Result.ServerErrorDomain, 5, "launcher error"), signIn(StoveAppProvider()) { stoveApp(5) }.first)
        // The app answers success with an authcode the server refuses: no token is kept for the next login.
        val provider = StoveAppProvider()
        assertEquals(10103, signIn(provider) { stoveApp(0) }.first.errorCode)
        // After the server refuses the code, the provider's map is still empty.
        assertEquals(emptyMap<String, String>(), provider.map)
    }
}
