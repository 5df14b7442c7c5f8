/*
 * Drives the email login, registration, find-password, verify-email and reset-password screens
 * under Robolectric by typing into their fields and clicking their buttons. Each test starts one
 * flow on the base class's game activity, opens the resulting AuthUiActivity with open, and then
 * checks one of three things: what the caller's listener received, which fragment and alert
 * remain, or what the test server recorded. Clicks and alert taps idle the main looper afterwards,
 * so queued fragment transactions, dialogs and callbacks have run before the next assertion reads
 * the screen.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.content.DialogInterface
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.atomic.AtomicReference

/** The email screens from EmailUI's entry points and from AuthUI.manageAccount, against the stand-in. */
class EmailUiTest : AuthUiTestBase() {
    /**
     * Holds the last result and map delivered to listener; reported() swaps it back to null, so
     * each delivery is read exactly once.
     */
    private val outcome = AtomicReference<Pair<Result, Map<String, String>>>()
    /**
     * Handed to the EmailUI entry points as their callback. It only stores the pair, and the
     * assertions read it later through reported().
     */
    private val listener = { result: Result, map: Map<String, String> -> outcome.set(result to map) }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

    private fun Activity.click(id: Int) {
        findViewById<Button>(id)!!.performClick()
        // Idling runs the work the click posted (fragment changes, dialogs, listener calls) before
        // the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Waits for a new alert, checks its message and taps its positive button. */
    private fun confirmAlert(message: String) {
        // takeIf returns null for a dialog that is no longer showing, so an earlier dismissed
        // alert can't satisfy the wait.
        val dialog = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals(message, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Waits until the finished screen is gone and returns what the caller's listener got. */
    private fun ActivityController<AuthUiActivity>.reported(): Pair<Result, Map<String, String>> {
        awaitFinished()
        // getAndSet(null) clears outcome, so the second pass of the register loop can't read the
        // first pass's pair.
        return await { outcome.getAndSet(null) }
    }

    @Test
    fun theLoginScreenLogsInWithEmailAndPassword() {
        member()
        val game = activity
        EmailUI.login(game, listener)
        val controller = open(game)
        val screen = controller.get()
        screen.type(R.id.email_edit_text, "a@example.com")
        screen.type(R.id.password_edit_text, "secret")
        screen.click(R.id.login_button)
        val (result, map) = controller.reported()
        assertEquals(Result.successResult, result)
        // On success the map carries the typed email under user_id and a non-empty token.
        assertEquals("a@example.com", map["user_id"])
        assertTrue(map["token"]!!.isNotEmpty())
    }

    @Test
    fun registerSignsUpAndARegisteredEmailOffersToLogIn() {
        initialize()
        // The same email is registered on both passes. The first pass creates the member, so the
        // second pass reaches the already-registered path and must report EmailUI.doLoginResult.
        for (expected in listOf(Result.successResult, EmailUI.doLoginResult)) {
            val game = activity
            EmailUI.register(game, emptyList(), listener)
            val controller = open(game)
            val screen = controller.get()
            screen.type(R.id.email_edit_text, "new@example.com")
            screen.type(R.id.password_edit_text, "secret")
            screen.type(R.id.password_confirm_edit_text, "secret")
            screen.click(R.id.register_confirm)
            // The second time the email is taken: the alert offers to log in with it.
            if (expected == EmailUI.doLoginResult) confirmAlert(screen.getString(R.string.stove_auth_ui_email_alert_already_registered_email))
            val (result, map) = controller.reported()
            assertEquals(expected, result)
            // A successful register reports the email under user_id, while the do-login result
            // carries it under email, so the key is chosen from expected.isSuccessful.
            assertEquals("new@example.com", map[if (expected.isSuccessful) "user_id" else "email"])
        }
    }

    @Test
    fun findPasswordTellsAnUnregisteredEmail() {
        initialize()
        val game = activity
        EmailUI.findPassword(game, listener)
        val screen = open(game).get()
        screen.type(R.id.email_edit_text, "nobody@example.com")
        screen.click(R.id.send_email_button)
        confirmAlert(screen.getString(R.string.stove_auth_ui_email_alert_unregistered_email))
        // After the alert the find-password screen stays open: the activity isn't finishing and
        // its top fragment is still EmailFindPasswordFragment.
        assertTrue(!screen.isFinishing && screen.supportFragmentManager.fragments.last() is EmailFindPasswordFragment)
    }

    /** AuthUI.manageAccount for an email member, with its verify-email or reset-password button tapped. */
    private fun manageAccount(button: Int): AuthUiActivity {
        member()
        val game = activity
        // The empty callback ignores the manage-account result; these tests check the screens and
        // the server instead.
        AuthUI.manageAccount(game) { }
        val screen = open(game).get()
        // Fails early if this email member's account screen doesn't show the requested button.
        assertTrue(screen.findViewById<Button>(button)!!.isShown)
        screen.click(button)
        return screen
    }

    @Test
    fun verifyEmailFromManageAccountMailsTheMember() {
        val screen = manageAccount(R.id.verify)
        // The verify screen opens prefilled with the signed-in member's email.
        assertEquals("a@example.com", screen.findViewById<EditText>(R.id.email_edit_text)!!.text.toString())
        screen.click(R.id.send_email_button)
        confirmAlert(screen.getString(R.string.stove_auth_ui_email_alert_sent_successfully))
        // The view of AccountManageFragment reappearing shows that the flow returned to the
        // account screen after the alert.
        await { (screen.supportFragmentManager.fragments.last() as? AccountManageFragment)?.view }
        // The server's verified map is keyed by the signed-in member number and holds the email
        // that was mailed.
        assertEquals("a@example.com", server.authUi.verified[com.fenvozo.auth.Auth.accessToken!!.user.memberNumber])
    }

    @Test
    fun resetPasswordChecksTheCurrentOneThenSetsTheNewOne() {
        val screen = manageAccount(R.id.reset_password)
        screen.type(R.id.password_edit_text, "wrong")
        screen.click(R.id.confirm_button)
        // A wrong current password raises this alert and keeps the first screen, so the right
        // password can be typed into the same field.
        confirmAlert(screen.getString(R.string.stove_auth_ui_confirm_password_wrong_password))
        screen.type(R.id.password_edit_text, "secret")
        screen.click(R.id.confirm_button)
        // The second screen: the new password twice, and log out everywhere.
        await { screen.supportFragmentManager.fragments.last() as? ResetPasswordFragment2 }
        screen.type(R.id.password_edit_text, "changed")
        screen.type(R.id.confirm_password_edit_text, "changed")
        screen.findViewById<CheckBox>(R.id.check_box)!!.isChecked = true
        screen.click(R.id.confirm_button)
        confirmAlert(screen.getString(R.string.stove_auth_ui_reset_password_succeed))
        await { (screen.supportFragmentManager.fragments.last() as? AccountManageFragment)?.view }
        // Logging in with the new password through Email.login proves the change reached the
        // server, not just the form.
        assertEquals(Result.successResult, awaitCallback<Result> { done -> Email.login(context, "a@example.com", "changed") { r, _ -> done(r) } })
    }
}
