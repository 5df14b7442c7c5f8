/*
 * Exercises Google, the game's in-app purchase client, against PlayStoreStandIn and the test
 * server. Each test stocks one product on both sides, signs a guest in, points gateway_url at the
 * relay, and then initializes the store with a listener set. Purchases flow from startPurchase to
 * PlayStoreStandIn.completePurchase or purchaseOutOfApp, then to server verification, and finally
 * to an update on the listener queue. The tests then read the server's issued and verified records
 * and the store's owned list. Settings such as iap_delivery_method decide whether consuming is
 * automatic or left to the game.
 */
package com.fenvozo.iap

import android.app.Activity
import com.fenvozo.StandInTest
import com.fenvozo.auth.Auth
import com.fenvozo.auth.GuestProvider
import com.fenvozo.base.result.Result
import com.fenvozo.iap.google.Google
import com.fenvozo.base.constants.Constants
import com.fenvozo.stub.BlankHeaderRelay
import com.fenvozo.stub.PlayStoreStandIn
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import java.util.concurrent.LinkedBlockingQueue

/** The game's purchases through Google(activity), against the store stand-in and the stand-in server. */
class GoogleTest : StandInTest() {
    /**
     * Built on first use, so it runs under the test's Robolectric environment.
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val relay by lazy { BlankHeaderRelay(server.url()) }
    /**
     * The listener pushes every purchase update here; nextUpdate polls it.
     */
    private val updates = LinkedBlockingQueue<Triple<Result, Product?, PurchaseDetail?>>()

    @Before
    fun stock() {
        // Resets the store's state between tests, then puts the same product on the server and in
        // the store so the two can be merged.
        PlayStoreStandIn.reset()
        server.iap.items += JSONObject("""{"market_product_id":"gem_100","product_id":"P100","product_name":"100 gems","price":1200,"currency":"KRW"}""")
        PlayStoreStandIn.putSku("""{"productId":"gem_100","type":"inapp","title":"100 gems","description":"a bag","price":"₩1,200","price_amount_micros":1200000000,"price_currency_code":"KRW"}""")
    }

    @After
    fun signOut() {
        // Signing out and stopping the relay keeps one test's session and relay from reaching the
        // next.
        Auth.logout(context)
        relay.stop()
    }

    /** A guest signs in (which fetches the config); the store server is reached through the relay its requests need. */
    private fun signIn() {
        assertEquals(Result.successResult, awaitCallback<Result> { done -> Auth.initialize(activity, done) })
        assertEquals(Result.successResult, awaitCallback<Result> { done -> Auth.login(activity, GuestProvider()) { r, _ -> done(r) } })
        // Set after initialize and login, which fetch the config into Constants; only the store
        // requests made afterwards go through the relay.
        Constants.INSTANCE.constants.put("gateway_url", relay.url())
    }

    /** A signed-in game's store: listener set, initialized (which fetches the products). */
    private fun store(): Google {
        signIn()
        val google = Google(activity)
        // The listener is set before initialize, since a purchase without one fails (see
        // initializeConnectsTheStore).
        google.setListener { result, product, detail -> updates += Triple(result, product, detail) }
        assertEquals(Result.successResult, awaitCallback<Result> { done -> google.initialize(done) })
        return google
    }

    private fun Google.products(): List<Product> = awaitCallback { done -> fetchProducts { _, list -> done(list) } }
    /**
     * order becomes the purchase's service_order_id on the server; the null argument is passed as
     * is.
     */
    private fun Google.buy(product: Product, order: String? = null): Result =
        awaitCallback { done -> startPurchase(activity, product, order, null, done) }
    /**
     * poll returns null while the queue is empty, so await waits for the next listener update.
     */
    private fun nextUpdate() = await { updates.poll() }

    @Test
    fun initializeConnectsTheStore() {
        val google = Google(activity)
        // Before anyone signs in, initialize fails with Auth.unauthorizedErrorResult.
        assertEquals(Auth.unauthorizedErrorResult, awaitCallback<Result> { done -> google.initialize(done) })
        signIn()
        assertEquals(Result.successResult, awaitCallback<Result> { done -> google.initialize(done) })
        // Initialized, but a purchase needs the listener first.
        assertEquals(40008, google.buy(google.products()[0]).errorCode)
    }

    @Test
    fun fetchProductsMergesTheServerListWithTheStoreAndFallsBackToTheCache() {
        val google = store()
        val product = google.products().single()
        // The merged product takes its id and price from the store and its stoveProductId from the
        // server's product_id.
        assertEquals(listOf("gem_100", "P100", "₩1,200", 1200000000L, ProductState.Available),
            listOf(product.productIdentifier, product.stoveProductId, product.price, product.priceAmountMicros, product.state))
        server.stop()
        // With the server stopped, fetchProducts returns the same list it fetched before.
        assertEquals(listOf(product), google.products())
    }

    @Test
    fun purchaseIsVerifiedConsumedAndReported() {
        val google = store()
        val product = google.products().single()
        assertEquals(Result.successResult, google.buy(product, "order-7"))
        // The server issued transaction T1 for this purchase and recorded the game's order id on
        // it.
        assertEquals("order-7", server.iap.issued.getValue("T1").getString("service_order_id"))
        // false completes the purchase as not pending.
        val purchase = PlayStoreStandIn.completePurchase(false)
        val (result, reported, detail) = nextUpdate()
        assertEquals(Result.successResult, result)
        assertEquals("P100", reported!!.stoveProductId)
        // The detail pairs the server's transaction id, the store's order id and the game's order
        // id.
        assertEquals(PurchaseDetail("T1", purchase.orderId, "order-7"), detail)
        assertEquals("T1", server.iap.verified.single().getJSONObject("purchase_data").getString("tid"))
        // Without the ONLY delivery setting, the purchase is consumed after verification, so the
        // store no longer holds it.
        await { PlayStoreStandIn.owned.isEmpty().takeIf { it } }
        // A subscription is acknowledged, not consumed.
        server.iap.items += JSONObject("""{"market_product_id":"vip","product_id":"P9","subscript_yn":"Y"}""")
        PlayStoreStandIn.putSku("""{"productId":"vip","type":"subs","title":"VIP","price":"₩9,900","price_amount_micros":9900000000,"price_currency_code":"KRW"}""")
        google.buy(google.products().single { it.type == ProductType.subs })
        PlayStoreStandIn.completePurchase(false)
        assertEquals(Result.successResult, nextUpdate().first)
        // The subscription stays owned, but acknowledged.
        assertTrue(PlayStoreStandIn.owned.single().isAcknowledged)
    }

    @Test
    fun purchaseBranches() {
        val google = store()
        val product = google.products().single()
        // A pending purchase is reported as waiting and blocks buying the product again.
        google.buy(product)
        PlayStoreStandIn.completePurchase(true)
        // A pending completion is reported to the listener with 40001.
        assertEquals(40001, nextUpdate().first.errorCode)
        assertEquals(40006, google.buy(product).errorCode)
        // Clears the pending purchase so the next buy isn't refused with 40006.
        PlayStoreStandIn.owned.clear()
        // A verify the server refuses (a tid it didn't issue) is reported and the purchase kept.
        google.buy(product)
        // Clearing issued means the server no longer knows T1 when verification arrives.
        server.iap.issued.clear()
        PlayStoreStandIn.completePurchase(false)
        val refused = nextUpdate().first
        assertEquals(Result.ServerErrorDomain to 5, refused.domain to refused.errorCode)
        // The refused purchase is neither consumed nor acknowledged away; it stays in the store.
        assertEquals(1, PlayStoreStandIn.owned.size)
        // An unknown product, consume without the ONLY delivery method, a custom GUID not allowed.
        assertEquals(40004, google.buy(product.copy(productIdentifier = "nothing")).errorCode)
        assertEquals(40005, awaitCallback<Result> { done -> google.consume(product, done) }.errorCode)
        assertThrows(UnsupportedOperationException::class.java) { google.setCustomBillingGUID("g") }
        // Signed out: unauthorized.
        Auth.logout(context)
        assertEquals(Auth.unauthorizedErrorResult, google.buy(product))
    }

    @Test
    fun consumeIsTheGamesWhenItDeliversOnly() {
        // With the ONLY delivery method, a verified purchase is left for the game to consume.
        server.settings["iap_delivery_method"] = "ONLY"
        val google = store()
        val product = google.products().single()
        google.buy(product)
        PlayStoreStandIn.completePurchase(false)
        assertEquals(Result.successResult, nextUpdate().first)
        // Success is reported while the store still holds the purchase.
        assertEquals(1, PlayStoreStandIn.owned.size)
        assertEquals(Result.successResult, awaitCallback<Result> { done -> google.consume(product, done) })
        assertTrue(PlayStoreStandIn.owned.isEmpty())
    }

    @Test
    fun flushVerifiesAndConsumesWhatTheStoreHolds() {
        server.settings["iap_delivery_method"] = "ONLY"
        val google = store()
        PlayStoreStandIn.purchaseOutOfApp("gem_100")
        // flush finds the purchase made outside the app, then verifies and reports it through the
        // listener.
        assertTrue(google.flush())
        val (result, product, detail) = nextUpdate()
        assertEquals(Result.successResult to "P100", result to product!!.stoveProductId)
        assertEquals("T1", detail!!.transactionId)
        // The verification sent for the flushed purchase carries ooap_type "PC".
        assertEquals("PC", server.iap.verified.single().getJSONObject("purchase_data").getString("ooap_type"))
        // Delivered only, the purchase stays; the store server credits it once, so a second flush is refused (and consumes it).
        assertTrue(google.flush())
        val refused = nextUpdate().first
        assertEquals(Result.ServerErrorDomain to 5, refused.domain to refused.errorCode)
        await { PlayStoreStandIn.owned.isEmpty().takeIf { it } }
    }

    @Test
    fun outOfAppPurchaseIsCheckedWhenTheStoreBroadcasts() {
        // With iap_ooap_mode "A", the store's broadcast alone triggers the check, without a flush
        // call.
        server.settings["iap_ooap_mode"] = "A"
        store()
        PlayStoreStandIn.purchaseOutOfApp("gem_100")
        assertEquals(Result.successResult, nextUpdate().first)
        await { PlayStoreStandIn.owned.isEmpty().takeIf { it } }
    }

    @Test
    fun customBillingGuidIdentifiesTheBuyer() {
        server.settings["use_custom_billing_guid"] = true
        val google = store()
        val product = google.products().single()
        // With use_custom_billing_guid on, buying fails with 40009 until a GUID is set.
        assertEquals(40009, google.buy(product).errorCode)
        google.setCustomBillingGUID("player-9")
        assertEquals(Result.successResult, google.buy(product))
        // The set GUID reaches the server on the issued transaction.
        assertEquals("player-9", server.iap.issued.getValue("T1").getString("guid"))
    }
}
