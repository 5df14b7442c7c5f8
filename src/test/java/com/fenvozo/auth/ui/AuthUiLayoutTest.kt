/*
 * Checks that every view each auth UI screen shows lies inside the window, in landscape and,
 * through the subclass, in portrait. reachable runs each entry point from a game activity, opens
 * the AuthUiActivity it started and collects any unreachable views. The session state changes
 * between calls: signed-in member, signed out with and without login history, then guest with four
 * providers. Each state selects the screens that are then checked.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.GuestProvider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The auth UI screens on a phone: each view a screen shows is in the window, or in a list or scroll view that is. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
open class AuthUiLayoutTest : AuthUiTestBase() {
    /** Opens each screen that [starts] start from a game activity, and checks that all its views can be reached. */
    private fun reachable(vararg starts: (Activity) -> Unit) = starts.forEach { start ->
        val game = activity
        start(game)
        val controller = open(game)
        assertEquals(emptyList<String>(), unreachableViews(controller.get()))
        controller.destroy()
    }

    @Test
    fun everyScreenShowsAllItsViews() {
        // Copies of the first two terms with new type ids and sequence numbers are added, so the
        // agreement screen has more rows to lay out.
        val terms = server.auth.terms
        terms.put(JSONObject(terms.getJSONObject(0).toString()).put("terms_type_id", "privacy").put("terms_contents_seq_no", 3))
            .put(JSONObject(terms.getJSONObject(1).toString()).put("terms_type_id", "push").put("terms_contents_seq_no", 4))
        member()
        reachable({ AuthUI.manageAccount(it) {} }, { AuthUI.withdraw(it) {} }, { TermsOfServiceUI.agree(it) { _, _ -> } })
        Auth.logout(context)
        reachable({ AuthUI.login(it) { _, _ -> } }, { EmailUI.login(it) { _, _ -> } }, { EmailUI.register(it, emptyList()) { _, _ -> } })
        // Without saved logins, AuthUI.login shows the full sign-in screen rather than the
        // one-click list.
        AccessToken.deleteLoginHistories(context, AccessToken.getLoginHistories(context))
        reachable({ AuthUI.login(it) { _, _ -> } })
        login(GuestProvider())
        // Four providers give the link screen's list four rows; the list is cleared afterwards,
        // since the providers are stored through the context and would reach other tests.
        AuthUI.setProviders(context, listOf(provider(2, "FACEBOOK"), provider(13, "LINE"), provider(4, "GOOGLE"), provider(12, "TWITTER")))
        reachable({ AuthUI.link(it) {} })
        AuthUI.setProviders(context, emptyList())
    }
}

/**
 * Runs every inherited test again on a portrait phone.
 */
@Config(qualifiers = "w360dp-h640dp-port-mdpi")
class AuthUiPortraitLayoutTest : AuthUiLayoutTest()
