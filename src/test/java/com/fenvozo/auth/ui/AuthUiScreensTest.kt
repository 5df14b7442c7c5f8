/*
 * Opens the provider list, withdraw, manage-account, OperationUI and terms screens from their
 * public entry points, in AuthUiActivity. Each test works through one screen, then checks the
 * server state, the stored token or the result that reached the callback. Results are reported
 * once the finished activity is destroyed, so the tests call awaitFinished before reading
 * `outcome`.
 */
package com.fenvozo.auth.ui

import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fenvozo.auth.Auth
import com.fenvozo.base.result.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.atomic.AtomicReference

/** The provider list, withdraw, manage account, OperationUI's alerts and sanction screen and the terms agreement from their entry points, in AuthUiActivity, against the stand-in. */
class AuthUiScreensTest : AuthUiTestBase() {
    private val outcome = AtomicReference<Result>()

    @Test
    fun setProvidersListsTheirRowsOnTheSignInScreen() {
        val line = provider(13, "LINE")
        // setProviders both stores the list, which AuthUI.providers returns, and makes the sign-in
        // screen show one row per provider, labeled "Sign in with" and the code.
        AuthUI.setProviders(context, listOf(line))
        assertEquals(listOf(line), AuthUI.providers)
        val game = activity
        AuthUI.login(game) { _, _ -> }
        val screen = open(game).get()
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list_view)!!
        val row = await { list.findViewHolderForAdapterPosition(0) }
        assertEquals("Sign in with LINE", row.itemView.findViewById<TextView>(R.id.provider_name)!!.text.toString())
        // The provider list persists through the context, so it is cleared for later tests.
        AuthUI.setProviders(context, emptyList())
    }

    @Test
    fun withdrawEndsOnTheCompletedScreenAndTellsTheCaller() {
        member()
        val game = activity
        AuthUI.withdraw(game) { outcome.set(it) }
        val controller = open(game)
        val screen = controller.get()
        val withdraw = screen.findViewById<Button>(R.id.withdraw)!!
        // The withdraw button stays disabled until the check box is ticked.
        assertEquals(false, withdraw.isEnabled)
        screen.findViewById<CheckBox>(R.id.check_box)!!.performClick()
        withdraw.performClick()
        confirmDialog()
        val done = await { screen.findViewById<Button>(R.id.confirm_button)?.takeIf { it.isShown } }
        // The token is already gone on the completed screen, before its button is tapped.
        assertNull(Auth.accessToken)
        done.performClick()
        controller.awaitFinished()
        assertEquals(Result.successResult.copy(userInfo = AuthUI.Withdrawal), await { outcome.get() })
    }

    @Test
    fun aRecreatedScreenIsShownOnceAndStillReports() {
        member()
        val game = activity
        AuthUI.withdraw(game) { outcome.set(it) }
        // The recreated activity restores its one fragment and adds no second copy.
        val controller = open(game).recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.size)
        // Backing out of the restored screen still reports canceledResult to the original
        // callback.
        controller.get().onBackPressed()
        controller.awaitFinished()
        assertEquals(Result.canceledResult, await { outcome.get() })
    }

    @Test
    fun operationResultsShowTheirAlertOrTheSanctionScreen() {
        val game = activity
        val wrongPassword = Result.makeServerErrorResult("com.fenvozo.auth", 10101, "wrong")
        com.fenvozo.auth.ui.operation.OperationUI.handleResult(game, wrongPassword) { outcome.set(it) }
        val controller = open(game)
        val dialog = await { ShadowDialog.getLatestDialog() as? AlertDialog }
        // Error 10101 is shown as the wrong-password alert; confirming it reports successResult to
        // the callback.
        assertEquals(game.getString(R.string.stove_auth_ui_confirm_password_wrong_password),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirmDialog()
        controller.awaitFinished()
        assertEquals(Result.successResult, await { outcome.get() })

        // A message of "|"-separated parts: the sanction screen's description shows the second and
        // third parts.
        val sanctioned = Result.makeServerErrorResult("com.fenvozo.auth", 10122, "x|cheating|7 days")
        com.fenvozo.auth.ui.operation.OperationUI.handleResult(game, sanctioned) { outcome.set(it) }
        val screen = open(game).get()
        val description = await { screen.findViewById<TextView>(R.id.description)?.takeIf { it.isShown } }
        assertEquals(true, description.text.contains("cheating") && description.text.contains("7 days"))
        // The bottom text's links can be tapped.
        assertEquals(true, screen.findViewById<TextView>(R.id.bottom_text)!!.movementMethod is android.text.method.LinkMovementMethod)
    }

    @Test
    fun manageAccountShowsAGuestsButtonsAndLinkOpensTheLinkScreen() {
        assertEquals(Result.successResult, initialize())
        val token = login(com.fenvozo.auth.GuestProvider()).second!!
        val game = activity
        AuthUI.manageAccount(game) { outcome.set(it) }
        val screen = open(game).get()
        assertEquals(game.getString(R.string.stove_auth_ui_manage_account_member_number, token.user.memberNumber),
            screen.findViewById<TextView>(R.id.member_number)!!.text.toString())
        // A guest has no withdraw button; link opens AccountConnectFragment after the main looper
        // runs the fragment transaction.
        assertEquals(false, screen.findViewById<Button>(R.id.withdraw)!!.isShown)
        screen.findViewById<Button>(R.id.link)!!.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(true, screen.supportFragmentManager.fragments.last() is AccountConnectFragment)
    }

    @Test
    fun agreeShowsTheTermsAndSavesTheAgreement() {
        member()
        val agreed = AtomicReference<Pair<Result, List<com.fenvozo.auth.termsofservice.TermsOfServiceData>>>()
        val game = activity
        com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI.agree(game) { result, list -> agreed.set(result to list) }
        val controller = open(game)
        val screen = controller.get()
        val start = screen.findViewById<Button>(R.id.start_button)!!
        screen.findViewById<CheckBox>(R.id.select_all_check_box)!!.performClick()
        start.performClick()
        controller.awaitFinished()
        val (result, list) = await { agreed.get() }
        assertEquals(Result.successResult, result)
        // Every returned term is agreed, and a new fetch from the server finds none left unagreed.
        assertEquals(true, list.isNotEmpty() && list.all { it.isAgreed })
        assertEquals(emptyList<Any>(), awaitCallback<List<Any>> { done ->
            com.fenvozo.auth.termsofservice.TermsOfService.fetch(context) { _, left -> done(left.filter { !it.isAgreed }) } })
    }
}
