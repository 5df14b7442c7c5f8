/*
 * Base for Robolectric tests whose SDK calls travel over Volley to a local StandInServer. Before
 * each test the server is created first, since its url goes into the cached config; the device
 * then gets an ANDROID_ID, the network provider is created and a listener starts counting this
 * test's requests. After each test it waits until those requests finish, then detaches the
 * listener and stops the server. awaitCallback and await turn callback APIs into plain return
 * values by running the main looper until a result shows up.
 */
package com.fenvozo

import android.content.Context
import android.os.Looper
import android.provider.Settings
import com.fenvozo.base.constants.Constants
import com.android.volley.RequestQueue
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.NetworkInitializer
import com.fenvozo.base.result.Result
import com.fenvozo.base.sharedPrefrences.put
import com.fenvozo.stub.StandInServer
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

/** Starts the stand-in server and points the SDK's cached constants_url at it. */
@RunWith(RobolectricTestRunner::class)
abstract class StandInTest {
    lateinit var server: StandInServer
    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = StandInServer()
        // Every device has an ANDROID_ID; Robolectric's has none until it is set.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        cacheConfig(JSONObject().put("constants_url", server.url()))
        // As Android does at the app's start (Robolectric doesn't create the manifest's providers).
        Robolectric.setupContentProvider(NetworkInitializer::class.java)
        Network.getRequestQueue().addRequestEventListener(inFlight)
    }

    /** Lets each request the test started be delivered before the next test resets the main looper. */
    @After
    fun stopServer() {
        await { inFlight.requests.isEmpty().takeIf { it } }
        Network.getRequestQueue().removeRequestEventListener(inFlight)
        server.stop()
    }

    /** This test's requests not finished yet (one queued before the test began doesn't count). */
    private val inFlight = object : RequestQueue.RequestEventListener {
        // Concurrent because Volley reports events from its own threads while the test thread
        // polls; removing a request that was never added, one queued earlier, does nothing.
        val requests: MutableSet<com.android.volley.Request<*>> = ConcurrentHashMap.newKeySet()
        override fun onRequestEvent(request: com.android.volley.Request<*>, event: Int) {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) requests.add(request)
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requests.remove(request)
        }
    }

    /**
     * Stores the JSON text under the key constants, which initConstants and the SDK read back.
     */
    fun cacheConfig(config: JSONObject) = context.getSharedPreferences("com.fenvozo.base.constants", Context.MODE_PRIVATE)
        .put(context, "constants", config.toString())

    fun initConstants(): Result = awaitCallback { done -> Constants.INSTANCE.init(context, "com.example.game", "live") { done(it) } }

    /** Runs the main looper (where Volley delivers) until the callback has been called. */
    fun <T : Any> awaitCallback(start: (done: (T) -> Unit) -> Unit): T {
        val box = AtomicReference<T>()
        // The value must be non-null, since await waits for a non-null result; a callback that
        // runs at once is seen on the first poll.
        start { box.set(it) }
        return await { box.get() }
    }

    fun <T : Any> await(poll: () -> T?): T {
        // Fails with an AssertionError after 15 seconds; each round first delivers what the main
        // looper holds, then polls, then sleeps 5 ms.
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            poll()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }
}
