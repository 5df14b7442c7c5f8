/*
 * Calls the Email API's password, find-password and verification requests against the server's
 * member endpoints for a signed-in email member. It also runs the find-password screen from
 * EmailUI. Each call runs through `call` or awaitCallback and is checked for success or the
 * specific Email error code.
 */
package com.fenvozo.auth.ui

import android.widget.Button
import android.widget.EditText
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.base.result.Result
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.atomic.AtomicReference

/** The Email API against the stand-in's member endpoints, and the find-password screen from its entry point. */
class EmailTest : AuthUiTestBase() {
    @Test
    fun passwordChecksResetsFindPasswordAndVerification() {
        member()
        // The member's password is "secret", so "wrong" fails; after the reset to "changed", that
        // password is the one accepted.
        assertEquals(Email.WrongPasswordServerError, call { Email.confirmPassword(context, "wrong", it) }.errorCode)
        assertEquals(Result.successResult, call { Email.resetPassword(context, "changed", "ALL", it) })
        assertEquals(Result.successResult, call { Email.confirmPassword(context, "changed", it) })
        assertEquals(Email.UnRegisteredEmailServerError, call { Email.findPassword(context, "nobody@example.com", it) }.errorCode)
        assertEquals(Result.successResult, call { Email.findPassword(context, "a@example.com", it) })
        assertEquals(Result.successResult, call { Email.verify(context, "a@example.com", it) })
        // A second verify of the same email fails as already verified; fetchVerified then reports
        // true and that email.
        assertEquals(Email.AlreadyVerifiedEmailServerError, call { Email.verify(context, "a@example.com", it) }.errorCode)
        val verified = awaitCallback<Triple<Result, Boolean?, String?>> { done -> Email.fetchVerified(context) { r, v, e -> done(Triple(r, v, e)) } }
        assertEquals(Triple(Result.successResult, true, "a@example.com"), verified)
    }

    @Test
    fun theFindPasswordScreenMailsAMemberAndReportsSuccess() {
        member()
        val outcome = AtomicReference<Result>()
        val game = activity
        EmailUI.findPassword(game) { result, _ -> outcome.set(result) }
        val controller = open(game)
        val screen = controller.get()
        screen.findViewById<EditText>(R.id.email_edit_text)!!.setText("a@example.com")
        screen.findViewById<Button>(R.id.send_email_button)!!.performClick()
        // Sending shows an alert; confirming it ends the screen, and success is reported once it
        // is destroyed.
        confirmDialog()
        controller.awaitFinished()
        assertEquals(Result.successResult, await { outcome.get() })
    }
}
