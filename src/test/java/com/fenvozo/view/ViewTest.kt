/*
 * Runs View's data calls and ViewUI's screens under Robolectric. Before each test a fixed access
 * token is set whose game profile holds character 7, world w1 and a level property of 30, so
 * requests, URLs and bridge answers show token1 and w1. show() starts a ViewUI call and takes the
 * ViewActivity intent it launches from the game activity. It builds that activity with
 * Robolectric, lets the test act on it, then winds it down if it finished, and returns the
 * listener's answer. Extension helpers reach the activity's web view and click controls with a
 * main-looper idle after each click.
 */
package com.fenvozo.view

import android.app.Activity
import android.content.Intent
import android.content.ClipData
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenvozo.StandInTest
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.GameProfile
import com.fenvozo.base.result.Result
import com.fenvozo.stub.ViewEndpoints.Page
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        // These ids show up in the game_id=GAME1 and /pages/community values checked by the URL
        // tests.
        server.settings["service_id"] = "GAME1"
        server.settings["community_id"] = "pages/community"
        initConstants()
        // The server accepts token1, the token the access token below carries.
        server.tokens.add("token1")
        val user = JSONObject().put("userId", "user1").put("memberNumber", 11).put("nationality", "KR")
            .put("verifiedIdentity", true).put("providerUsers", org.json.JSONArray().put(JSONObject().put("type", 3).put("userId", "u1")))
        Auth.setAccessToken(context, AccessToken(JSONObject().put("token", "token1").put("refresh_token", "r1").put("expires_in", 3600).put("user", user)))
        // The profile's properties answer the JS bridge's getValue, and its world gives the w1 in
        // URLs.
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
            // Robolectric does not launch started activities, so the ViewActivity is built by hand
            // from the intent the game activity recorded.
            val intent = await<Intent> { shadowOf(game).nextStartedActivity }
            Robolectric.buildActivity(ViewActivity::class.java, intent).setup().apply {
                use()
                // An activity that finished itself is driven through pause, stop and destroy, as a
                // real finish would be.
                if (get().isFinishing) pause().stop().destroy()
            }
        }

    private val ActivityController<ViewActivity>.webView: WebView
        get() = get().findViewById<WebView>(ViewIds.web_view)!!

    private fun ActivityController<ViewActivity>.click(id: Int) {
        get().findViewById<android.view.View>(id)!!.performClick()
        // Idling after the click lets the screen load its next page or finish before the next
        // check.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun popupMergesBannersAndNoticesAndHidesWhatWasDismissed() {
        server.view.banners.add(Page("/pages/b2", 2, 2, 0))
        server.view.banners.add(Page("/pages/b1", 1, 1, 0))
        server.view.notices.add(Page("/pages/n9", 9, 1, 1))
        val (result, list) = fetchPopup(null)
        assertEquals(true, result.isSuccessful)
        // The popup list puts b1 ahead of b2, though it was added later, and puts notices after
        // banners.
        assertEquals(listOf("/pages/b1", "/pages/b2", "/pages/n9"), list.map { it.url.removePrefix(server.url()) })
        assertEquals("token1", list[0].headers["Authorizationm"])
        assertEquals("token1", list[2].headers["authorization"])

        val shown = mutableListOf<String>()
        val (closed, userInfo) = show({ ViewUI.popup(game, it) }) {
            // For each page the loaded URL is recorded, then the bottom button dismisses it for
            // today and moves on.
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
        // A location with nothing set also gives success and an empty list.
        assertEquals(Result.successResult to emptyList<ViewRequest>(), fetchPopup(3))
        server.view.locationPopups[3] = "/pages/at3"
        val (result, list) = fetchPopup(3)
        assertEquals(true, result.isSuccessful)
        assertEquals(server.url() + "/pages/at3", list.single().url)
        // A location popup comes back as one request with a text bottom close button.
        assertEquals(BottomCloseButtonType.Text, list.single().viewConfiguration.bottomCloseButtonType)
    }

    @Test
    fun useCouponOnce() {
        server.view.coupons.add("C-1")
        val use = { awaitCallback<Result> { done -> View.useCoupon(context, "C-1") { done(it) } } }
        assertEquals(true, use().isSuccessful)
        // A second use of the same coupon fails with the server's error code.
        assertEquals(73001, use().errorCode)
    }

    @Test
    fun urlGetters() {
        assertEquals(server.url() + "/pages/community", View.getCommunityUrl())
        assertEquals(server.url() + "/G-Coupon/RegCouponInGame.aspx", View.getCouponUrl())
        // The news URL includes the app's package name and the vertical screen path.
        assertEquals(server.url() + "/event/list/market_game_id/com.example.game/screen/vert", View.getNewsUrl(context))
        // The customer support URL carries the two tokens passed in, the service id, the current
        // language, the SDK version and world w1.
        assertEquals(server.url() + "/sdk/main/authorization?game_id=GAME1&language_cd=" + com.fenvozo.base.localization.Localization.getLanguageString(context) +
            "&authorization=a&authorizationr=r&sdk_version=2.2.1&world_id=w1", View.getCustomerSupportUrl(context, "a", "r"))
    }

    @Test
    fun newsShowsTheNewsPage() {
        val (result, userInfo) = show({ ViewUI.news(game, it) }) {
            assertEquals(server.url() + "/event/list/market_game_id/com.example.game/screen/vert", shadowOf(webView).lastLoadedUrl)
            click(ViewIds.top_close_button)
        }
        assertEquals(Result.successResult to emptyMap<String, String>(), result to userInfo)
    }

    @Test
    fun exitPopupConfirmAsksToExit() {
        server.view.exitInfo.put("link_url", server.url() + "/pages/gift").put("button_txt", "Gift")
            .put("img_url", server.url() + "/images/gift.png")
        val (result, userInfo) = show({ ViewUI.exit(game, it) }) {
            assertEquals("Gift", get().findViewById<Button>(ViewIds.link)!!.text)
            // The exit image is awaited until its bitmap arrives; its 8-pixel width shows that the
            // server's image was loaded.
            assertEquals(8, await { get().findViewById<ImageView>(ViewIds.image)!!.drawable as BitmapDrawable? }.bitmap.width)
            click(ViewIds.exit)
        }
        // Pressing exit reports success with exitApp set to "true".
        assertEquals(Result.successResult to mapOf("exitApp" to "true"), result to userInfo)
    }

    @Test
    fun communityGetsTheOnlineTokenAsCookies() {
        show({ ViewUI.community(game, it) }) {
            assertEquals(server.url() + "/pages/community", shadowOf(webView).lastLoadedUrl)
            // The community page gets an online token cookie and the access token cookie for the
            // server's host.
            val cookies = CookieManager.getInstance().getCookie("127.0.0.1")
            assertTrue(cookies, cookies.contains("authorization=online-") && cookies.contains("authorizationm=token1"))
            click(ViewIds.top_close_button)
        }
        // In a caller's fragment: the page goes into the host's frame container, and closing pops it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // showInFragment puts its page into the host's frame container.
        host.setContentView(FrameLayout(host).apply { id = ViewIds.frame })
        // commitNow attaches the host fragment right away, before showInFragment uses it.
        val fragment = Fragment().also { host.supportFragmentManager.beginTransaction().add(it, "host").commitNow() }
        val closed = awaitCallback<Result> { done ->
            ViewUI.INSTANCE.showInFragment(fragment, server.url() + "/pages/board") { r, _ -> done(r) }
            val page = await { host.supportFragmentManager.fragments.firstOrNull { it is StoveWebViewFragment }?.view }
            assertEquals(server.url() + "/pages/board", shadowOf(page.findViewById<WebView>(ViewIds.web_view)).lastLoadedUrl)
            page.findViewById<Button>(ViewIds.top_close_button)!!.performClick()
        }
        assertEquals(true, closed.isSuccessful)
    }

    @Test
    fun couponAndCustomerSupportPages() {
        show({ ViewUI.coupon(game, it) }) {
            assertEquals(View.getCouponUrl(), shadowOf(webView).lastLoadedUrl)
            // The coupon page is loaded with the access token as its Authorization header.
            assertEquals("token1", shadowOf(webView).lastAdditionalHttpHeaders["Authorization"])
            click(ViewIds.top_close_button)
        }
        show({ ViewUI.customerSupport(game, it) }) {
            val url = shadowOf(webView).lastLoadedUrl
            // The customer support page is loaded with an online token rather than token1.
            assertTrue(url, url.startsWith(server.url() + "/sdk/main/authorization?game_id=GAME1&") && url.contains("&authorization=online-"))
            click(ViewIds.top_close_button)
        }
    }

    @Test
    fun loadedFullPageWithNavigationSchemesAndTheJsBridge() {
        val json = JSONObject().put("url", server.url() + "/pages/loaded").put("headers", JSONObject().put("h", "1"))
            .put("cookies", JSONObject()).put("viewConfiguration", ViewConfiguration.full().toJSONObject())
        val (result, userInfo) = show({ ViewUI.load(game, ViewRequest.from(json.toString())!!, it) }) {
            assertEquals(server.url() + "/pages/loaded", shadowOf(webView).lastLoadedUrl)
            assertEquals(mapOf("h" to "1"), shadowOf(webView).lastAdditionalHttpHeaders)
            val buttons = listOf(ViewIds.back, ViewIds.forward, ViewIds.home, ViewIds.refresh, ViewIds.bottom, ViewIds.top_close_button)
            // With the full configuration, back, forward, home, refresh and bottom are shown, and
            // the top close button is hidden.
            assertEquals(listOf(true, true, true, true, true, false), buttons.map { get().findViewById<Button>(it)!!.isShown })
            // stovewebs:// opens the page in an outside browser over https.
            val https = Intent(Intent.ACTION_VIEW, Uri.parse("https://site.example/a"))
            // A resolvable browser is registered for the https intent, so the activity start can
            // happen.
            shadowOf(context.packageManager).addResolveInfoForIntent(https, ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
            assertEquals(true, shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request("stovewebs://site.example/a")))
            assertEquals(https.data, shadowOf(get()).nextStartedActivity.data)
            // The server's own URL is not taken over, so it loads in the web view.
            assertEquals(false, shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(server.url())))
            // The JS bridge answers getValue from the game profile's properties, then closes with data.
            val bridge = shadowOf(webView).getJavascriptInterface("_StoveJSBridge") as StoveJavaScriptInterface
            bridge.invoke("getValue", "{\"key\":\"level\"}", "c1")
            // The bridge replies by loading a javascript: URL with escaped JSON; level comes back
            // as 30.
            assertTrue(await { shadowOf(webView).lastLoadedUrl.takeIf { it.startsWith("javascript:") } }.contains("\\\"value\\\":30"))
            bridge.invoke("getValue", "{\"key\":\"rank\"}", "c2")
            // A key missing from the properties gets an error reply carrying code 39403.
            assertTrue(await { shadowOf(webView).lastLoadedUrl.takeIf { it.contains("c2") } }.contains("39403"))
            bridge.invoke("getDeviceInfo", null, "c3")
            assertTrue(await { shadowOf(webView).lastLoadedUrl.takeIf { it.contains("c3") } }.contains("\\\"os_name\\\":\\\"android\\\""))
            // A page of another host gets no reply; a page of the opened host does.
            shadowOf(webView).webViewClient.onPageStarted(webView, "https://site.example/a", null)
            bridge.listener.invoke("load", "javascript:leak()")
            // After a page from another host starts, the listener's load is dropped, and the last
            // URL is still the c3 reply.
            assertEquals(true, shadowOf(webView).lastLoadedUrl.contains("c3"))
            shadowOf(webView).webViewClient.onPageStarted(webView, server.url() + "/pages/next", null)
            bridge.listener.invoke("load", "javascript:reply()")
            // A page from the opened server's host gets the load.
            assertEquals("javascript:reply()", shadowOf(webView).lastLoadedUrl)
            // The file chooser hands the picked files back to the page.
            val chosen = mutableListOf<Array<Uri>?>()
            // A multiple-file image chooser makes the activity start a pick with
            // EXTRA_ALLOW_MULTIPLE set.
            shadowOf(webView).webChromeClient.onShowFileChooser(webView, { chosen += it }, object : WebChromeClient.FileChooserParams() {
                override fun getMode() = MODE_OPEN_MULTIPLE
                override fun getAcceptTypes() = arrayOf("image/*")
                override fun isCaptureEnabled() = false
                override fun getTitle() = null
                override fun getFilenameHint() = null
                override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            })
            val pick = shadowOf(get()).nextStartedActivityForResult.intent
            assertEquals(true, pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false))
            val files = ClipData.newRawUri("", Uri.parse("content://files/1")).apply { addItem(ClipData.Item(Uri.parse("content://files/2"))) }
            shadowOf(get()).receiveResult(pick, Activity.RESULT_OK, Intent().also { it.clipData = files })
            // Both URIs in the result's clipData reach the page's callback, in order, in a single
            // call.
            assertEquals(listOf("content://files/1", "content://files/2"), chosen.single()!!.map { it.toString() })
            // closeWebview closes the screen and passes its argument back as received_data.
            bridge.invoke("closeWebview", "bye", null)
        }
        assertEquals(Result.successResult to mapOf("received_data" to "bye"), result to userInfo)
    }

    /**
     * A minimal main-frame GET request with a user gesture for the given URL, for calling
     * shouldOverrideUrlLoading directly.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
