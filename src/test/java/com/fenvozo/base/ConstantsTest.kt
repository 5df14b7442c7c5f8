/*
 * Checks the config fetch behind Constants: the server's values are flattened into one lookup,
 * timeout_sec reaches Request, and the result is cached, so lookups still work after the in-memory
 * constants are emptied or when the server is down.
 */
package com.fenvozo.base

import com.fenvozo.StandInTest
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.network.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ConstantsTest : StandInTest() {
    @Test
    fun initFetchesFlattensAndCachesTheConfig() {
        server.settings["timeout_sec"] = 7
        server.settings["nation"] = "ZZ"
        assertTrue(initConstants().isSuccessful)
        // gds entries win over category values of the same name.
        assertEquals(java.util.Locale.getDefault().country, Constants.get("nation", ""))
        assertEquals(server.url(), Constants.get("log_url", ""))
        assertEquals("com.example.game", Constants.get("market_game_id", ""))
        assertEquals("live", Constants.get("environment", ""))
        // The fetched timeout_sec becomes the default timeout for network requests.
        assertEquals(7, Request.defaultTimeoutSec)
        // Cached for the next start.
        Constants.INSTANCE.setConstants(JSONObject())
        Constants.INSTANCE.loadCachedConfig(context)
        assertEquals(server.url(), Constants.get("gateway_url", ""))
    }

    @Test
    fun failedFetchFallsBackToTheCachedConfig() {
        server.stop()
        // With the server stopped, init still reports success, and constants_url still resolves to
        // the server's url.
        assertTrue(initConstants().isSuccessful)
        assertEquals(server.url(), Constants.get("constants_url", ""))
    }
}
