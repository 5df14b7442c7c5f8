/*
 * Tests the sign-in flows of Auth against the local server: initialize, login, register, logout,
 * withdrawal, dormancy, token refresh, forced logout and saved logins. PasswordProvider hands
 * fixed credentials to the SDK, and AuthTestBase wraps the callback APIs in blocking helpers built
 * on awaitCallback. Each test begins signed out with a new server and ends with the heartbeat
 * cancelled and the server's log list quiet.
 */
package com.fenvozo.auth

import android.app.Activity
import com.fenvozo.StandInTest
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import java.util.concurrent.atomic.AtomicInteger

/** A member signing in with an id and password (as the email provider does). */
class PasswordProvider(private val id: String, private val password: String) : Provider {
    /**
     * Type 1 is what the tests expect in provider users, login histories and the server's
     * member(1, ...) lookups.
     */
    override val providerType = 1
    override val providerCode = "EMAIL"
    override var map = emptyMap<String, String>()
    /**
     * The callback runs at once, with the credentials under user_id and password.
     */
    override fun login(activity: Activity, callback: (Result, Map<String, String>) -> Unit) =
        callback(Result.successResult, mapOf("user_id" to id, "password" to password))
}

open class AuthTestBase : StandInTest() {
    /**
     * Each read builds and sets up a new Activity; none is reused between calls.
     */
    val activity: Activity get() = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun signedOut() = Auth.logout(context)

    /**
     * No heartbeat, token refresh or log send of this test reaches the next one: the log events it
     * queued are sent (their replies come through the main looper) before its server stops.
     */
    @After
    fun stopJobs() {
        Auth.heartbeatJob?.cancel()
        Auth.logout(context)
        // seen starts at -1, so the first poll always records the size and starts the clock. With
        // sizes 0, 0, 3, 3 the clock restarts at the change to 3 and the wait ends once 3 has held
        // for over a second, within await's 15 seconds.
        var seen = -1
        var since = 0L
        await {
            if (server.logs.size != seen) {
                seen = server.logs.size
                since = System.currentTimeMillis()
            }
            if (System.currentTimeMillis() - since > 1000) Unit else null
        }
    }

    fun initialize(): Result = awaitCallback { done -> Auth.initialize(activity) { done(it) } }

    fun login(provider: Provider): Pair<Result, AccessToken?> =
        awaitCallback { done -> Auth.login(activity, provider) { result, token -> done(result to token) } }

    fun register(provider: Provider): Pair<Result, AccessToken?> =
        awaitCallback { done -> Auth.register(activity, provider, emptyList()) { result, token -> done(result to token) } }

    /**
     * Turns any API with a single Result callback into a blocking call.
     */
    fun call(start: ((Result) -> Unit) -> Unit): Result = awaitCallback { done -> start { done(it) } }

    fun member(): AccessToken {
        // Asserted first, so a failed setup shows as that failure and not as a null token below.
        assertEquals(Result.successResult, initialize())
        return register(PasswordProvider("a@example.com", "secret")).second!!
    }
}

class AuthTest : AuthTestBase() {
    @Test
    fun initializeFetchesTheConfigAndClientKeyAndStartsTheHeartbeat() {
        assertEquals(Result.successResult, initialize())
        // The service id comes from the config the server served, so the fetch reached it.
        assertEquals("stand-in-service", Constants.get("service_id", ""))
        assertTrue(Auth.heartbeatJob!!.isActive)
    }

    @Test
    fun maintenanceAndForcedUpdateStopInitialize() {
        server.notices.put("game_notice", JSONObject().put("message", "down"))
        val maintenance = initialize()
        assertEquals(Auth.MaintenanceError, maintenance.errorCode)
        assertEquals("down", JSONObject(maintenance.userInfo!!["maintenance_config"]!!).getString("message"))
        // The maintenance notice is removed so the second initialize meets only the forced update.
        server.notices.remove("game_notice")
        server.notices.put("game_update", JSONObject().put("update_type", "ENFORCE_UPDATE"))
        assertEquals(Auth.AppUpdateError, initialize().errorCode)
    }

    @Test
    fun anExpiredStoredTokenEndsTheSession() {
        // Set before member() so the token it stores is already expired when initialize runs
        // again.
        server.auth.expiresInSec = 0
        member()
        // The expired stored token makes initialize fail and clears the token both in memory and
        // in storage.
        assertEquals(Auth.unauthorizedErrorResult, initialize())
        assertNull(Auth.accessToken)
        assertNull(AccessToken.getFromStorage(context, false))
    }

    @Test
    fun loginStoresTheTokenAndTellsTheObservers() {
        val notified = AtomicInteger()
        val observer = { notified.incrementAndGet(); Unit }
        // Registered before initialize and login, and the count is awaited rather than checked at
        // once.
        AuthObserver.observe(observer)
        initialize()
        val (result, token) = login(GuestProvider())
        assertEquals(Result.successResult, result)
        assertEquals(token, Auth.accessToken)
        assertEquals(token, AccessToken.getFromStorage(context, false))
        assertTrue(token!!.user.isGuest())
        assertEquals(token.user.userId, Log.getUserInfo(context).getString("user_id"))
        await { notified.get().takeIf { it >= 1 } }
        AuthObserver.remove(observer)
    }

    @Test
    fun wrongCredentialsAndAnUnknownMemberAreRefused() {
        member()
        // A wrong password and an unknown id give the same 10102, and the right pair still
        // succeeds afterwards.
        assertEquals(10102, login(PasswordProvider("a@example.com", "wrong")).first.errorCode)
        assertEquals(10102, login(PasswordProvider("b@example.com", "secret")).first.errorCode)
        assertEquals(Result.successResult, login(PasswordProvider("a@example.com", "secret")).first)
    }

    @Test
    fun registerMakesAMemberOnce() {
        val token = member()
        assertEquals(token, Auth.accessToken)
        assertEquals(token.user.memberNumber, server.auth.member(1, "a@example.com").memberNo)
        // A second register with the same id fails with 10124 even with another password.
        assertEquals(10124, register(PasswordProvider("a@example.com", "other")).first.errorCode)
    }

    @Test
    fun logoutAndSetAccessToken() {
        val token = member()
        val notified = AtomicInteger()
        val observer = { notified.incrementAndGet(); Unit }
        AuthObserver.observe(observer)
        Auth.logout(context)
        assertNull(Auth.accessToken)
        assertNull(AccessToken.getFromStorage(context, false))
        await { notified.get().takeIf { it >= 1 } }
        AuthObserver.remove(observer)
        // setAccessToken restores both the token in memory and the stored one from a kept object.
        Auth.setAccessToken(context, token)
        assertEquals(token, Auth.accessToken)
        assertEquals(token, AccessToken.getFromStorage(context, false))
    }

    @Test
    fun aWithdrawnMemberCanCancelTheWithdrawal() {
        member()
        assertEquals(Result.successResult, call { Auth.withdraw(context, it) })
        assertNull(Auth.accessToken)
        assertEquals(emptyList<LoginHistory>(), AccessToken.getLoginHistories(context))
        val (withdrawn, _) = login(PasswordProvider("a@example.com", "secret"))
        assertEquals(10172, withdrawn.errorCode)
        // The refused login carries an access_token in userInfo, which is what cancelWithdrawal
        // takes.
        assertEquals(Result.successResult, call { Auth.cancelWithdrawal(context, withdrawn.userInfo!!["access_token"]!!, it) })
        assertEquals(Result.successResult, login(PasswordProvider("a@example.com", "secret")).first)
    }

    @Test
    fun aDormantMemberIsActivated() {
        member()
        server.auth.member(1, "a@example.com").dormant = true
        val (dormant, _) = login(PasswordProvider("a@example.com", "secret"))
        assertEquals(11239, dormant.errorCode)
        // member_no arrives as a string in userInfo and is converted before activateAccount.
        val memberNumber = dormant.userInfo!!["member_no"]!!.toLong()
        assertEquals(Result.successResult, call { Auth.activateAccount(context, memberNumber, dormant.userInfo!!["access_token"]!!, it) })
        assertEquals(Result.successResult, login(PasswordProvider("a@example.com", "secret")).first)
    }

    @Test
    fun refreshReplacesTheTokens() {
        val token = member()
        val old = token.token
        // refresh changes the same AccessToken object in place and writes it to storage.
        assertEquals(Result.successResult, call { token.refresh(context, it) })
        assertNotEquals(old, token.token)
        assertEquals(token.token, AccessToken.getFromStorage(context, false)!!.token)
    }

    @Test
    fun theServersForcedLogoutEndsTheSession() {
        member()
        // Clearing the server's tokens makes it reject the one the SDK holds, so withdraw fails
        // with 40103.
        server.tokens.clear()
        assertEquals(40103, call { Auth.withdraw(context, it) }.errorCode)
        // The session ends on the observer's thread: the token, then the stored one.
        await { if (Auth.accessToken == null && AccessToken.getFromStorage(context, false) == null) Unit else null }
    }

    @Test
    fun savedLogins() {
        member()
        val histories = AccessToken.getLoginHistories(context)
        // Registering keeps one history of type 1, and logging in from it after logout makes its
        // token the current one.
        assertEquals(listOf(1), histories.map { it.providerType })
        Auth.logout(context)
        val token = awaitCallback { done -> histories[0].login(context) { result, token -> done(result to token) } }
        assertEquals(Result.successResult, token.first)
        assertEquals(token.second, Auth.accessToken)
        AccessToken.deleteLoginHistories(context, histories)
        assertEquals(emptyList<LoginHistory>(), AccessToken.getLoginHistories(context))
    }
}
