/*
 * Runs AuthUI.login from a game activity, through AuthUiActivity's screens, for a member who
 * signed up with email and password and then signed out. Whether saved login histories remain
 * decides the first screen: the email form or the one-click list. The result and token from the
 * callback land in `outcome` once the activity is destroyed.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.fenvozo.auth.AccessToken
import com.fenvozo.base.result.Result
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.atomic.AtomicReference

/** AuthUI.login from a game activity, through AuthUiActivity's screens, against the stand-in. */
class AuthUiLoginTest : AuthUiTestBase() {
    private val outcome = AtomicReference<Pair<Result, AccessToken?>>()

    /** A member who signed up with email and password, then signed out; with [keepHistory] false the saved login is gone. */
    private fun signedOutMember(keepHistory: Boolean) {
        // member() registers and signs in with email and the password "secret", which the first
        // test enters again.
        member()
        com.fenvozo.auth.Auth.logout(context)
        if (!keepHistory) AccessToken.deleteLoginHistories(context, AccessToken.getLoginHistories(context))
    }

    /** Calls AuthUI.login and opens the AuthUiActivity it starts. */
    private fun openLogin(): ActivityController<AuthUiActivity> {
        val game = activity
        AuthUI.login(game) { result, token -> outcome.set(result to token) }
        return open(game)
    }

    private fun Activity.emailLogin(password: String) {
        findViewById<EditText>(R.id.email_edit_text)!!.setText("a@example.com")
        findViewById<EditText>(R.id.password_edit_text)!!.setText(password)
        findViewById<Button>(R.id.login_button)!!.performClick()
    }

    @Test
    fun theSignInScreenLogsInWithEmailAndPassword() {
        signedOutMember(keepHistory = false)
        val controller = openLogin()
        val screen = controller.get()
        // These expectations are the default English strings.
        assertEquals("Log in", screen.findViewById<Button>(R.id.login_button)!!.text.toString())
        assertEquals("Email", screen.findViewById<EditText>(R.id.email_edit_text)!!.hint.toString())
        assertEquals("Play as guest", screen.findViewById<TextView>(R.id.guest)!!.text.toString())
        screen.emailLogin("secret")
        // The terms check after the login: the member agrees on the terms screen.
        val start = await { screen.findViewById<Button>(R.id.start_button)?.takeIf { it.isShown } }
        screen.findViewById<CheckBox>(R.id.select_all_check_box)!!.performClick()
        start.performClick()
        controller.awaitFinished()
        val (result, token) = await { outcome.get() }
        assertEquals(Result.successResult, result)
        assertNotNull(token?.token)
    }

    @Test
    fun aWrongPasswordShowsTheServersError() {
        signedOutMember(keepHistory = false)
        val screen = openLogin().get()
        screen.emailLogin("wrong")
        // A wrong password keeps the screen open and shows the check-email-or-password alert.
        val dialog = await { ShadowDialog.getLatestDialog() }
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals(screen.getString(R.string.stove_auth_ui_email_alert_check_email_or_password), message)
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun aSavedLoginOpensTheOneClickScreen() {
        signedOutMember(keepHistory = true)
        val screen = openLogin().get()
        // With a saved login, the last fragment added is the one-click list, whose first row shows
        // the saved email.
        val fragment = screen.supportFragmentManager.fragments.last()
        assertTrue(fragment.toString(), fragment is OneClickLoginFragment)
        val row = await { (fragment as OneClickLoginFragment).binding.listView.findViewHolderForAdapterPosition(0) }
        assertEquals("a@example.com", row.itemView.findViewById<TextView>(R.id.provider_name)!!.text.toString())
    }
}
