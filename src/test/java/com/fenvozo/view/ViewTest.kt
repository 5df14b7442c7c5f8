package com.fenvozo.view

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.fenvozo.StandInTest
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.GameProfile
import com.fenvozo.base.result.Result
import com.fenvozo.stub.ViewEndpoints.Page
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The view jobs (V1-V11) through View.* and ViewUI.*, against the stand-in server. */
class ViewTest : StandInTest() {
    private lateinit var game: Activity

    @Before
    fun signIn() {
        server.settings["service_id"] = "GAME1"
        server.settings["community_id"] = "pages/community"
        initConstants()
        server.tokens.add("token1")
        val user = JSONObject().put("userId", "user1").put("memberNumber", 11).put("nationality", "KR")
            .put("verifiedIdentity", true).put("providerUsers", org.json.JSONArray().put(JSONObject().put("type", 3).put("userId", "u1")))
        Auth.setAccessToken(context, AccessToken(JSONObject().put("token", "token1").put("refresh_token", "r1").put("expires_in", 3600).put("user", user)))
        Auth.accessToken!!.user.gameProfile = GameProfile.from(JSONObject().put("characterNumber", 7).put("world", "w1")
            .put("properties", JSONObject().put("level", 30)).toString())
        game = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun fetchPopup(location: Int?): Pair<Result, List<ViewRequest>> =
        awaitCallback { done -> View.fetchPopup(context, location) { r, list -> done(r to list) } }

    /** Calls a ViewUI entry point and returns its listener's answer, once the ViewActivity it opens has run [use]. */
    private fun show(start: ((Result, Map<String, String>) -> Unit) -> Unit,
                     use: ActivityController<ViewActivity>.() -> Unit): Pair<Result, Map<String, String>> =
        awaitCallback { done ->
            start { r, userInfo -> done(r to userInfo) }
            val intent = await<Intent> { shadowOf(game).nextStartedActivity }
            Robolectric.buildActivity(ViewActivity::class.java, intent).setup().apply {
                use()
                if (get().isFinishing) pause().stop().destroy()
            }
        }

    private val ActivityController<ViewActivity>.webView: WebView
        get() = get().findViewById<WebView>(ViewIds.web_view)!!

    private fun ActivityController<ViewActivity>.click(id: Int) {
        get().findViewById<android.view.View>(id)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun popupMergesBannersAndNoticesAndHidesWhatWasDismissed() {
        server.view.banners.add(Page("/pages/b2", 2, 2, 0))
        server.view.banners.add(Page("/pages/b1", 1, 1, 0))
        server.view.notices.add(Page("/pages/n9", 9, 1, 1))
        val (result, list) = fetchPopup(null)
        assertEquals(true, result.isSuccessful)
        assertEquals(listOf("/pages/b1", "/pages/b2", "/pages/n9"), list.map { it.url.removePrefix(server.url()) })
        assertEquals("token1", list[0].headers["Authorizationm"])
        assertEquals("token1", list[2].headers["authorization"])

        val shown = mutableListOf<String>()
        val (closed, userInfo) = show({ ViewUI.popup(game, it) }) {
            repeat(3) { shown += shadowOf(webView).lastLoadedUrl.removePrefix(server.url()); click(ViewIds.bottom) }
        }
        assertEquals(true, closed.isSuccessful)
        assertEquals(emptyMap<String, String>(), userInfo)
        assertEquals(listOf("/pages/b1", "/pages/b2", "/pages/n9"), shown)
        // Banners show "do not show today" too: all three were dismissed for today.
        show({ ViewUI.popup(game, it) }) { assertEquals(true, get().isFinishing) }
    }

    @Test
    fun popupWithoutBannersOrForALocation() {
        assertEquals(Result.successResult to emptyList<ViewRequest>(), fetchPopup(null))
        assertEquals(Result.successResult to emptyList<ViewRequest>(), fetchPopup(3))
        server.view.locationPopups[3] = "/pages/at3"
        val (result, list) = fetchPopup(3)
        assertEquals(true, result.isSuccessful)
        assertEquals(server.url() + "/pages/at3", list.single().url)
        assertEquals(BottomCloseButtonType.Text, list.single().viewConfiguration.bottomCloseButtonType)
    }

    @Test
    fun useCouponOnce() {
        server.view.coupons.add("C-1")
        val use = { awaitCallback<Result> { done -> View.useCoupon(context, "C-1") { done(it) } } }
        assertEquals(true, use().isSuccessful)
        assertEquals(73001, use().errorCode)
    }

    @Test
    fun urlGetters() {
        assertEquals(server.url() + "/pages/community", View.getCommunityUrl())
        assertEquals(server.url() + "/G-Coupon/RegCouponInGame.aspx", View.getCouponUrl())
        assertEquals(server.url() + "/event/list/market_game_id/com.example.game/screen/vert", View.getNewsUrl(context))
        assertEquals(server.url() + "/sdk/main/authorization?game_id=GAME1&language_cd=" + com.fenvozo.base.localization.Localization.getLanguageString(context) +
            "&authorization=a&authorizationr=r&sdk_version=2.2.1&world_id=w1", View.getCustomerSupportUrl(context, "a", "r"))
    }
}
