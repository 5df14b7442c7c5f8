/*
 * Exercises the Push API under Robolectric: fetching the Firebase installation token, showing
 * delivered messages as notifications, handling a notification's click and dismiss, and storing
 * settings and token registrations on the test server. Before each test a Firebase app is
 * initialized from scratch. signIn() logs in a guest, and its token keys the server's agreements
 * and recipients maps. The callback APIs are wrapped with awaitCallback or call, so each test
 * reads the answer as a plain value.
 */
package com.fenvozo.push

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Process
import com.fenvozo.auth.Auth
import com.fenvozo.auth.AuthTestBase
import com.fenvozo.auth.GuestProvider
import com.fenvozo.base.localization.Language
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.result.Result
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.RemoteMessage
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import kotlin.concurrent.thread

class PushTest : AuthTestBase() {
    /**
     * A getter, so every read takes the shadow of the current NotificationManager.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    @Before
    fun startGame() {
        initConstants()
        // The game's Firebase configuration, as its google-services settings give it.
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1234567890:android:0123456789abcdef")
            .setProjectId("fenvozo-game").setApiKey("A" + "x".repeat(38)).setGcmSenderId("1234567890").build())
    }

    private fun signIn(): String {
        initialize()
        // The second element of login's pair is the access token; its token string is the member's
        // key in the server's push maps.
        return login(GuestProvider()).second!!.token
    }

    /**
     * Turns a (Result, PushSettings?) callback API into a blocking call that returns both values
     * as a pair.
     */
    private fun settings(start: ((Result, PushSettings?) -> Unit) -> Unit) = awaitCallback<Pair<Result, PushSettings?>> { done -> start { r, s -> done(r to s) } }

    private fun register(token: String) = call { done -> Push.registerPush(context, token) { done(it) } }

    private fun fetchToken(): Pair<Result, String> = awaitCallback { done -> Push.fetchToken(context) { r, t -> done(r to t) } }

    /** FCM's delivery of a message (the game in the background): the service is called on a worker thread with it. */
    private fun deliver(vararg data: Pair<String, String>) {
        // The app's own process is listed with cached importance, so the service sees the game as
        // in the background.
        shadowOf(context.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            pid = Process.myPid()
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }))
        val service = Robolectric.setupService(PushMessagingService::class.java)
        // onMessageReceived runs on a separate thread, so tests await the notification instead of
        // reading it straight after deliver().
        thread { service.onMessageReceived(RemoteMessage.Builder("1234567890@fcm.googleapis.com").setData(data.toMap()).build()) }
    }

    @Test
    fun fetchTokenGivesTheInstallsTokenEachTime() {
        val (result, token) = fetchToken()
        assertEquals(Result.successResult, result)
        assertNotEquals("", token)
        // A second fetch returns the same token.
        assertEquals(token, fetchToken().second)
    }

    @Test
    fun fetchTokenFailsWhenFirebaseCantBeReached() {
        // With no active network, Firebase cannot be reached: the result carries
        // Push.GoogleServerError and the token is empty.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val (result, token) = fetchToken()
        assertEquals(Push.Domain to Push.GoogleServerError, result.domain to result.errorCode)
        assertEquals("", token)
    }

    @Test
    fun messageIsShownWithItsImageAndHandedToTheListener() {
        // An 8x8 PNG served as the message image.
        val image = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Port 0 lets the system pick a free port; the handler returns the PNG for any path.
        val images = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { it.sendResponseHeaders(200, image.size.toLong()); it.responseBody.use { out -> out.write(image) } }
            start()
        }
        var received: Map<String, String>? = null
        Push.setMessageListener(context) { received = it }
        // M is percent-encoded; both the notification text and the listener's map get it decoded
        // to "Gift for you".
        deliver("P" to "P", "pid" to "s1:game:w1:KR:ko", "T" to "Event", "M" to "Gift%20for%20you",
            "I" to "http://127.0.0.1:${images.address.port}/i.png")
        val posted = await { notifications.allNotifications.firstOrNull() }
        // The server is stopped only after the notification is posted.
        images.stop(0)
        assertEquals("Event", posted.extras.getString("android.title"))
        assertEquals("Gift for you", posted.extras.getCharSequence("android.text").toString())
        // The posted notification uses the collapsed custom layout.
        assertEquals(R.layout.stove_push_custom_noticiation_collapsed, posted.contentView.layoutId)
        assertEquals("Gift for you", await { received }["M"])
    }

    @Test
    fun aStrayPercentSignDoesNotStopTheMessage() {
        // "50% off" is not valid percent-encoding, yet the notification is still posted with its
        // title.
        deliver("T" to "Sale", "M" to "50% off")
        assertEquals("Sale", await { notifications.allNotifications.firstOrNull() }.extras.getString("android.title"))
    }

    @Test
    fun clickMarksReadAndOpensTheLinkDismissDoesNot() {
        deliver("pid" to "s1:game:w1:KR:ko", "T" to "Event", "M" to "News", "L" to "https://example.com/event")
        val posted = await { notifications.allNotifications.firstOrNull() }
        val event = Robolectric.setupService(PushEvent::class.java)
        // The content intent's saved Intent is fed to PushEvent, as a tap on the notification
        // would be.
        event.onHandleIntent(shadowOf(posted.contentIntent).savedIntent)
        // Tapping records a read on the server with world w1, taken from the message's pid field.
        assertEquals("w1", await { server.push.reads.firstOrNull() }.getString("world_id"))
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Because the message has an L link, tapping also opens it with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW to "https://example.com/event", opened.action to opened.dataString)
        event.onHandleIntent(shadowOf(posted.deleteIntent).savedIntent)
        // The delete intent, sent on dismiss, starts no activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun updatePushSettingsStoresTheMembersAgreement() {
        val member = signIn()
        val (result, settings) = settings { done -> Push.updatePushSettings(context, PushSettings(true, null), done) }
        assertEquals(Result.successResult, result)
        assertEquals(true, settings!!.enabledDay)
        // PushSettings(true, null) stores only the day agreement, "PUSH".
        assertEquals(setOf("PUSH"), server.push.agreements[member]!!.keys)
        // Day and night set together are both stored.
        server.push.agreements.remove(member)
        val (both, _) = this.settings { done -> Push.updatePushSettings(context, PushSettings(true, false), done) }
        // With night set to false it is still sent, so both keys are stored.
        assertEquals(Result.successResult to setOf("PUSH", "NIGHTPUSH"), both to server.push.agreements[member]!!.keys)
    }

    @Test
    fun fetchPushSettingsReadsTheMembersAgreements() {
        signIn()
        settings { done -> Push.updatePushSettings(context, PushSettings(null, true), done) }
        val (result, settings) = settings { done -> Push.fetchPushSettings(context, done) }
        assertEquals(Result.successResult, result)
        // Reading back after setting only night push returns PushSettings(false, true): the unset
        // day value comes back as false.
        assertEquals(PushSettings(false, true), settings)
    }

    @Test
    fun registerPushSendsTheTokenOnceForTheSameData() {
        val member = signIn()
        assertEquals(Result.successResult, register("fcm-1"))
        val recipient = server.push.recipients.remove(member)!!
        // The registration carries the token and push type "F".
        assertEquals("fcm-1" to "F", recipient.getString("push_token") to recipient.getString("push_type"))
        // The same token for the same member and language is not sent again.
        assertEquals(Result.successResult, register("fcm-1"))
        // Because the earlier entry was removed, the empty slot shows the second call sent
        // nothing.
        assertEquals(null, server.push.recipients[member])
    }

    @Test
    fun withoutSignInTheServerRefusesSettingsAndRegistration() {
        val (result, settings) = settings { done -> Push.fetchPushSettings(context, done) }
        // Without a login both calls fail with the same server error code, and no recipient is
        // stored.
        assertEquals(40103 to null, result.errorCode to settings)
        assertEquals(40103, register("fcm-1").errorCode)
        assertEquals(true, server.push.recipients.isEmpty())
    }

    @Test
    fun initializerRegistersTheTokenOnSignInAndLanguageChange() {
        // Setting up PushInitializer registers its observers, so sign-in and language changes
        // trigger token registration without a registerPush call.
        Robolectric.setupContentProvider(PushInitializer::class.java)
        val member = signIn()
        val (_, token) = fetchToken()
        // After sign-in the current Firebase token is registered with language "en".
        assertEquals(token to "en", await { server.push.recipients[member] }.let { it.getString("push_token") to it.getString("lang") })
        Localization.setLanguage(context, Language.Korean)
        // Changing the language registers the token again with "ko".
        await { server.push.recipients[member]!!.getString("lang").takeIf { it == "ko" } }
        // The language and the observers outlive the test: leave them signed out, with the system language.
        Auth.logout(context)
        Localization.setLanguage(context, Language.System)
    }
}
