/*
 * Sends requests through Network to the test server and checks how each outcome becomes a Result
 * and a Response. A success carries the body. A server error body maps to ServerErrorDomain and
 * notifies NetworkObserver. Other HTTP errors keep their status and body text. A refused
 * connection gives NoConnectionError and no response. The tests also cover cancellation before
 * delivery and the blocking overload that returns the response directly.
 */
package com.fenvozo.base

import com.fenvozo.StandInTest
import com.fenvozo.base.network.HttpMethod
import com.fenvozo.base.network.Network
import com.fenvozo.base.network.NetworkObserver
import com.fenvozo.base.network.Request
import com.fenvozo.base.network.Response
import com.fenvozo.base.result.Result
import com.fenvozo.stub.StandInServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class NetworkTest : StandInTest() {
    /**
     * awaitCallback turns the callback form into a return value, so each test reads the result and
     * response in order.
     */
    private fun perform(request: Request): Pair<Result, Response?> =
        awaitCallback { done -> Network.performRequest(request) { result, response -> done(result to response) } }

    /**
     * The config endpoint for com.example.game with device_nation KR; the success test reads "KR"
     * back from its gds block.
     */
    private val configUrl get() = server.url() + "/main-common/ssg/access/clients/sdk/1.0/com.example.game?device_nation=KR"

    @Test
    fun successCarriesTheResponse() {
        val (result, response) = perform(Request(configUrl, HttpMethod.GET))
        assertEquals(Result.successResult, result)
        assertEquals(200, response!!.statusCode)
        assertEquals("KR", JSONObject(String(response.body)).getJSONObject("value").getJSONObject("gds").getString("nation"))
    }

    @Test
    fun serverErrorBodyBecomesAServerResultAndNotifiesObservers() {
        val notified = AtomicBoolean()
        val observer = { notified.set(true) }
        NetworkObserver.observe(observer)
        // The expired bearer token makes the server answer 401 with an error body; the code inside
        // that body, 40103, is what the Result carries.
        val (result, response) = perform(Request(configUrl, HttpMethod.GET, headers = mapOf("Authorization" to "Bearer expired")))
        assertEquals(Result.ServerErrorDomain to 40103, result.domain to result.errorCode)
        assertEquals(401, response!!.statusCode)
        // Observers may be called after the callback, so the flag is awaited rather than read at
        // once.
        await { notified.get().takeIf { it } }
        NetworkObserver.remove(observer)
    }

    @Test
    fun otherHttpErrorsKeepStatusAndBody() {
        val (result, response) = perform(Request(server.url() + "/nothing", HttpMethod.POST))
        // Without a server error body, the HTTP status becomes the code under Network.Domain and
        // the body text becomes the message.
        assertEquals(Network.Domain to 404, result.domain to result.errorCode)
        assertEquals("no endpoint POST /nothing", result.errorMessage)
        assertEquals(404, response!!.statusCode)
    }

    @Test
    fun noConnection() {
        // Stopping the server before use leaves a url that refuses connections.
        val closed = StandInServer().apply { stop() }
        val (result, response) = perform(Request(closed.url(), HttpMethod.GET))
        assertEquals(Network.NoConnectionError, result.errorCode)
        assertNull(response)
    }

    @Test
    fun cancelledRequestIsNeverDelivered() {
        val delivered = AtomicBoolean()
        // cancel() is called on the returned handle right after enqueuing, before anything can be
        // delivered.
        Network.performRequest(Request(configUrl, HttpMethod.GET)) { _, _ -> delivered.set(true) }.cancel()
        // A later request on the same queue arrives, the cancelled one doesn't.
        perform(Request(configUrl, HttpMethod.GET))
        assertEquals(false, delivered.get())
    }

    @Test
    fun blockingForm() {
        val response = AtomicReference<Response>()
        val failed = AtomicBoolean()
        // The blocking overload runs off the test thread. It returns the Response for the 200 and
        // null for the 404.
        Thread {
            response.set(Network.performRequest(context, Request(configUrl, HttpMethod.GET)))
            failed.set(Network.performRequest(context, Request(server.url() + "/nothing", HttpMethod.GET)) == null)
        }.start()
        assertEquals(200, await { response.get() }.statusCode)
        await { failed.get().takeIf { it } }
    }
}
