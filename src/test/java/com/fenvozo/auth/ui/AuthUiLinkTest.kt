/*
 * Exercises account linking and character transfer through AuthUiActivity, with Facebook as the
 * only listed provider. signInWithFacebook taps the list's first row and runs
 * FacebookLoginActivity to its end. The caller's screen then continues the flow, and each test
 * checks the server's member records and the result handed to the entry point's callback. The
 * @Before and @After methods set and clear the provider list and reset the Facebook shadows'
 * static state.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.ShadowGraphRequest
import com.facebook.internal.FacebookInitProvider
import com.facebook.login.ShadowLoginManager
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.GameProfile
import com.fenvozo.auth.GuestProvider
import com.fenvozo.auth.SignedUpProvider
import com.fenvozo.auth.facebook.FacebookLoginActivity
import com.fenvozo.auth.facebook.FacebookProvider
import com.fenvozo.base.result.Result
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.atomic.AtomicReference

/** Link, transfer character and the manage screen's link, transfer and withdraw buttons (the fragment forms), with Facebook's stand-in as the provider. */
class AuthUiLinkTest : AuthUiTestBase() {
    /**
     * Set by the entry point's callback; tests await it after the screen is destroyed.
     */
    private val outcome = AtomicReference<Result>()
    /**
     * The result a completed transfer reports: success, with AuthUI.CharacterTransferred as its
     * userInfo.
     */
    private val transferred = Result.successResult.copy(userInfo = AuthUI.CharacterTransferred)

    @Before
    fun facebook() {
        ShadowLoginManager.reset()
        ShadowGraphRequest.reset()
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        // Every Facebook login in these tests signs in as user "1001", the account of the
        // signed-up member below.
        ShadowLoginManager.userId = "1001"
        AuthUI.setProviders(context, listOf(FacebookProvider()))
    }

    @After
    fun noProviders() = AuthUI.setProviders(context, emptyList())

    /** Taps the Facebook row of the provider list and plays Facebook's sign-in screen. */
    private fun signInWithFacebook(screen: Activity) {
        val list = await { screen.findViewById<RecyclerView>(R.id.list_view) }
        // Row 0 is Facebook, since it is the only listed provider.
        await { list.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val started = await { shadowOf(screen).nextStartedActivity }
        val facebook = Robolectric.buildActivity(FacebookLoginActivity::class.java, started).setup()
        facebook.awaitFinished()
    }

    /** A Facebook member with character 21, then a signed-in guest with character 11 in the same world. */
    private fun guestAndFacebookCharacters(): AccessToken {
        // The member is made with type 2 and user "1001", matching the Facebook login, so that
        // login later finds this account and its character 21.
        assertEquals(Result.successResult, initialize())
        register(SignedUpProvider(2, mapOf("user_id" to "1001", "password" to "1001")))
        server.auth.member(2, "1001").character(21, "old", "w1")
        Auth.logout(context)
        val guest = login(GuestProvider()).second!!
        // The guest's record is found by member number on the server, and character 11 is put in
        // the same world "w1" as the Facebook member's character.
        server.auth.members.values.single { it.memberNo == guest.user.memberNumber }.character(11, "hero", "w1")
        guest.user.setGameProfile(context, GameProfile(11, "w1"))
        return guest
    }

    /** On the provider list: Facebook, the transfer screen showing both characters (all its views reachable when [allShown]), continue, confirm, the completed alert. */
    private fun transfer(screen: Activity, allShown: Boolean = false) {
        signInWithFacebook(screen)
        val source = await { screen.findViewById<TextView>(R.id.source_character_content)?.takeIf { it.isShown } }
        if (allShown) assertEquals(emptyList<String>(), unreachableViews(screen))
        // The source side names the guest's character and the target side the Facebook member's.
        assertEquals(true to true, source.text.contains("hero") to screen.findViewById<TextView>(R.id.target_character_content)!!.text.contains("old"))
        screen.findViewById<Button>(R.id.continue_button)!!.performClick()
        // The transfer's confirmation dialog is confirmed first, then the completion alert, which
        // is a different dialog.
        confirmDialog(confirmDialog())
        // After the transfer the Facebook member's first character has the guest character's
        // nickname.
        assertEquals("hero", server.auth.member(2, "1001").characters.getJSONObject(0).getString("nickname"))
    }

    @Test
    fun linkConnectsTheGuestToTheProvidersAccountAndTellsTheCaller() {
        assertEquals(Result.successResult, initialize())
        val guest = login(GuestProvider()).second!!
        val game = activity
        AuthUI.link(game) { outcome.set(it) }
        val controller = open(game)
        val screen = controller.get()
        signInWithFacebook(screen)
        controller.awaitFinished()
        assertEquals(Result.successResult, await { outcome.get() })
        // Linking moves the Facebook account onto the guest, so its server record now has the
        // guest's member number.
        assertEquals(guest.user.memberNumber, server.auth.member(2, "1001").memberNo)
    }

    @Test
    fun manageAccountsLinkButtonLinksInTheCallersFragmentAndShowsTheLinkedAccount() {
        assertEquals(Result.successResult, initialize())
        val guest = login(GuestProvider()).second!!
        val game = activity
        AuthUI.manageAccount(game) { outcome.set(it) }
        val screen = open(game).get()
        screen.findViewById<Button>(R.id.link)!!.performClick()
        signInWithFacebook(screen)
        // The link button hides once the account is linked.
        await { screen.findViewById<Button>(R.id.link)?.takeIf { !it.isShown } }
        assertEquals(guest.user.memberNumber, server.auth.member(2, "1001").memberNo)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w640dp-h360dp-land-mdpi")
    fun transferCharacterOverwritesTheProvidersCharacterAndTellsTheCaller() {
        guestAndFacebookCharacters()
        val game = activity
        AuthUI.transferCharacter(game) { outcome.set(it) }
        val controller = open(game)
        val screen = controller.get()
        transfer(screen, allShown = true)
        controller.awaitFinished()
        assertEquals(transferred, await { outcome.get() })
    }

    @Test
    fun manageAccountsTransferButtonTransfersInTheCallersFragmentAndLeaves() {
        // Both buttons are enabled through this setting, so the manage screen shows the transfer
        // button.
        server.settings.put("manage_account_config", JSONObject().put("enable_link_account", true).put("enable_transfer_character", true).toString())
        guestAndFacebookCharacters()
        val game = activity
        AuthUI.manageAccount(game) { outcome.set(it) }
        val controller = open(game)
        val screen = controller.get()
        screen.findViewById<Button>(R.id.transfer_character)!!.performClick()
        transfer(screen)
        controller.awaitFinished()
        assertEquals(transferred, await { outcome.get() })
    }

    @Test
    fun manageAccountsWithdrawButtonWithdrawsInTheCallersFragmentAndLeaves() {
        member()
        val game = activity
        AuthUI.manageAccount(game) { outcome.set(it) }
        val controller = open(game)
        val screen = controller.get()
        screen.findViewById<Button>(R.id.withdraw)!!.performClick()
        // The withdraw button is tapped twice, once to open the form and once to submit after the
        // check box is ticked; the confirm button then closes the flow.
        await { screen.findViewById<CheckBox>(R.id.check_box) }.performClick()
        screen.findViewById<Button>(R.id.withdraw)!!.performClick()
        confirmDialog()
        await { screen.findViewById<Button>(R.id.confirm_button)?.takeIf { it.isShown } }.performClick()
        controller.awaitFinished()
        assertEquals(Result.successResult.copy(userInfo = AuthUI.Withdrawal), await { outcome.get() })
        // Withdrawal also clears the stored access token.
        assertNull(Auth.accessToken)
    }
}
