/*
 * Checks Log against the test server: Log.add queues an event, and server.logs holds the envelopes
 * that were actually sent. Settings are changed first and initConstants is called again, so values
 * such as minimum_log_fire_count take effect for the test. Log and CommonLog keep state between
 * calls (deviceId, cachedUserInfo, isInitialized), and the tests reset it by hand to reach the
 * first-run, read-back and reinitialisation paths they assert on.
 */
package com.fenvozo.log

import com.fenvozo.StandInTest
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.result.Result
import com.fenvozo.stub.StandInServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class LogTest : StandInTest() {
    @Before
    fun initConfig() {
        server.settings["service_id"] = "GAME1"
        initConstants()
    }

    /**
     * Turns the callback of Log.add into a blocking call that returns its Result.
     */
    private fun add(event: LogEvent): Result = awaitCallback { done -> Log.add(context, event) { done(it) } }

    /**
     * Looks in both custom_action_info and action_info for the action type. The lookup gives null
     * until a matching envelope arrives, and await waits on that.
     */
    private fun received(name: String): JSONObject = await {
        server.logs.firstOrNull { (it.optJSONObject("custom_action_info") ?: it.optJSONObject("action_info"))?.optString("action_type") == name }
    }

    @Test
    fun addSendsOnceTheMinimumCountIsQueued() {
        server.settings["minimum_log_fire_count"] = 2
        initConstants()
        CommonLog.deviceId = null
        add(LogEvent("Game.first", "menu", simpleValue = 1.5f, parameters = JSONObject().put("stage", 3)))
        // With a fire count of 2, one queued event is not enough to send anything.
        assertEquals(true, server.logs.isEmpty())
        add(LogEvent("Game.second"))
        val first = received("Game.first")
        assertEquals("GAME1", first.getString("app_id"))
        assertEquals(context.packageName, first.getString("market_game_id"))
        assertEquals("menu", first.getJSONObject("custom_action_info").getString("action_category1"))
        assertEquals(3, first.getJSONObject("custom_action_info").getJSONObject("action_param").getInt("stage"))
        // Only the first run of the app counts as its first execution.
        assertEquals("1", first.getString("is_first_execute"))
        assertEquals("0", received("Game.second").getString("is_first_execute"))
    }

    @Test
    fun flushSendsWhatIsQueuedAndKeepsItWhenTheSendFails() {
        val down = StandInServer().apply { stop() }
        // A server that was stopped at once gives an address that refuses the flush.
        Constants.INSTANCE.constants.put("log_url", down.url())
        add(LogEvent("Game.kept"))
        Log.flush(context)
        // The queue runs in order: once this one is stored, the failed flush is over.
        add(LogEvent("Game.after"))
        Constants.INSTANCE.constants.put("log_url", server.url())
        Log.flush(context)
        // Both arrive once log_url points back at the live server, so the event from the failed
        // flush stayed queued.
        received("Game.kept")
        received("Game.after")
    }

    @Test
    fun userInfoGoesIntoTheEnvelopes() {
        val userInfo = JSONObject().put(Log.UserIdKey, "42").put(Log.OauthTypeKey, "email")
            .put(Log.CharacterNumberKey, 7).put(Log.WorldKey, "w1")
        Log.setUserInfo(context, userInfo)
        // Clearing the cache makes getUserInfo read back what setUserInfo stored.
        Log.cachedUserInfo = null
        assertEquals(userInfo.toString(), Log.getUserInfo(context).toString())
        add(LogEvent("Game.user"))
        Log.flush(context)
        val envelope = received("Game.user")
        assertEquals("42", envelope.getString("member_no"))
        assertEquals("email", envelope.getString("oauth_type"))
        assertEquals(7, envelope.getJSONObject("character_info").getLong("character_no"))
        assertEquals("w1", envelope.getJSONObject("character_info").getString("world_id"))
    }

    @Test
    fun versionReportIsSentOnceForEachChange() {
        server.settings["version_android"] = "[{\"name\":\"LogDomain\",\"className\":\"com.fenvozo.log.Log\",\"propertyName\":\"Domain\"}]"
        // The report and this event make two: whichever is queued second sends both.
        server.settings["minimum_log_fire_count"] = 2
        initConstants()
        // Reset so the next add initialises Log again, which queues the MVP.version report
        // alongside the event.
        Log.isInitialized = false
        add(LogEvent("Game.start"))
        val report = received("MVP.version").getJSONObject("custom_action_info").getJSONObject("action_param")
        assertEquals("2.2.0", report.getString("Base"))
        assertEquals(Log.Domain, report.getString("LogDomain"))
        // Unchanged versions are not reported again.
        Log.isInitialized = false
        add(LogEvent("Game.again"))
        Log.flush(context)
        received("Game.again")
        // The second initialisation found the same versions, so only one report was ever sent.
        assertEquals(1, server.logs.count { it.has("custom_action_info") && it.getJSONObject("custom_action_info").getString("action_type") == "MVP.version" })
    }
}
