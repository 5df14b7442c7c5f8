/*
 * Drives the maintenance, update, withdrawn-member and dormant-member flows and the
 * terms-of-service screens through their public entry points under Robolectric. It checks both
 * what each screen shows and what its listener reports. Each test seeds the test server with
 * notices, members or terms and gets a Result from initialize() or login(). It passes that Result
 * to OperationUI.handleResult or calls TermsOfServiceUI. It then finds the new screen with
 * open(game), or in the caller activity's own views for the fragment forms. Listener answers land
 * in an AtomicReference and are polled with await, because they arrive only after the screen's own
 * work has run.
 */
package com.fenvozo.auth.ui

import android.os.Looper
import android.os.Process
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.fenvozo.auth.Auth
import com.fenvozo.auth.PasswordProvider
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.result.Result
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicReference

/** The maintenance and update screens, the withdrawn and dormant members' alerts and the terms for registration from their entry points (OperationUI.handleResult, TermsOfServiceUI.agreeForRegister) against the stand-in. */
class OperationUiTest : AuthUiTestBase() {
    /**
     * Receives the Result each handleResult listener reports. JUnit builds a new instance of the
     * test class for every test method, so no answer carries over from another test. await polls
     * this reference until it is non-null.
     */
    private val outcome = AtomicReference<Result>()

    /** Presses the alert's confirm button, then waits for the screen to close and report. */
    private fun confirmAndClose(controller: ActivityController<AuthUiActivity>): AlertDialog {
        // The dialog is captured before the activity finishes, so callers can still read its title
        // view afterwards.
        val dialog = confirmDialog()
        controller.awaitFinished()
        return dialog
    }

    /**
     * Runs every task queued on the paused main looper, so committed fragment transactions and
     * posted view work are done before the next lookup or assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A game screen's fragment in a container with id frame, as the fragment forms need. */
    private fun callerFragment(): Fragment {
        val game = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // An AppCompat theme is applied before the layout is inflated; that layout supplies the
        // container with id frame that the fragment forms add their screens into.
        game.setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        game.setContentView(R.layout.stove_auth_ui_activity_main)
        val caller = Fragment(R.layout.stove_auth_ui_progress)
        // The caller goes on the back stack, so a later check that it is the only fragment left
        // shows that the pushed screen was removed, not the caller.
        game.supportFragmentManager.beginTransaction().add(R.id.frame, caller).addToBackStack(null).commit()
        // commit() is asynchronous; idling executes it, so requireActivity() and view lookups on
        // the caller work right after this returns.
        idle()
        return caller
    }

    @Test
    fun initializesMaintenanceShowsTheMaintenanceScreen() {
        server.notices.put("game_notice", JSONObject().put("notice_title", "Patch day").put("notice_start_dt", 1767225600000)
            .put("notice_end_dt", 253402268399000).put("notice_message", "Back soon").put("notice_url", "https://notice.example/1"))
        // With a game_notice on the server, initialize() answers with a result that handleResult
        // turns into the maintenance screen rather than a success.
        val maintenance = initialize()
        val game = activity
        OperationUI.handleResult(game, maintenance) { outcome.set(it) }
        val screen = open(game).get()
        // The title is awaited until shown, because the screen fills its views after it opens; the
        // later lookups rely on that first wait.
        assertEquals("Patch day", await { screen.findViewById<TextView>(R.id.maintenance_title)?.takeIf { it.isShown } }.text.toString())
        assertEquals("Back soon", screen.findViewById<TextView>(R.id.message)!!.text.toString())
        // Only the tail of the time text is checked: it ends with " ~ ", so no end time follows
        // the start for this notice's end value.
        assertEquals(true, screen.findViewById<TextView>(R.id.time)!!.text.endsWith(" ~ "))
        screen.findViewById<Button>(R.id.link_button)!!.performClick()
        // The link button starts an activity whose data is the notice's notice_url.
        assertEquals("https://notice.example/1", shadowOf(screen).nextStartedActivity.dataString)
        screen.findViewById<Button>(R.id.back_button)!!.performClick()
        // The back button on maintenance kills the app's own process; ShadowProcess only records
        // the kill, so the test can assert it.
        assertEquals(true, ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun initializesForcedUpdateShowsTheUpdateScreen() {
        server.notices.put("game_update", JSONObject().put("update_type", "ENFORCE_UPDATE").put("update_version", "2.0")
            .put("update_url", "https://store.example/game"))
        val update = initialize()
        val game = activity
        // An ENFORCE_UPDATE notice makes handleResult open the update screen with the version
        // formatted into the latest-version string.
        OperationUI.handleResult(game, update) { outcome.set(it) }
        val screen = open(game).get()
        val latest = await { screen.findViewById<TextView>(R.id.latest_version)?.takeIf { it.isShown } }
        assertEquals(screen.getString(R.string.stove_auth_ui_app_update_latest_version, "2.0"), latest.text.toString())
        // A forced update hides the cancel button, so the player cannot skip it.
        assertEquals(false, screen.findViewById<Button>(R.id.cancel_button)!!.isShown)
        screen.findViewById<Button>(R.id.update_button)!!.performClick()
        assertEquals("https://store.example/game", shadowOf(screen).nextStartedActivity.dataString)
    }

    @Test
    fun inTheCallersFragmentSkippingAnOptionalUpdateReturnsToIt() {
        server.notices.put("game_update", JSONObject().put("update_type", "OPTIONAL_UPDATE").put("update_version", "2.0")
            .put("update_url", "https://store.example/game"))
        val update = initialize()
        val caller = callerFragment()
        val game = caller.requireActivity()
        // The Fragment overload shows the update screen inside the game activity's own views,
        // which is why buttons are found on game and not on a new activity.
        OperationUI.handleResult(caller, update) { outcome.set(it) }
        await { game.findViewById<Button>(R.id.cancel_button)?.takeIf { it.isShown } }.performClick()
        // Skipping an OPTIONAL_UPDATE reports successResult to the listener.
        assertEquals(Result.successResult, await { outcome.get() })
        idle()
        // After idling, only the caller is left in the fragment manager, so the update screen
        // removed itself on cancel.
        assertEquals(listOf(caller), game.supportFragmentManager.fragments)
    }

    @Test
    fun aWithdrawnMembersLoginAlertCancelsTheWithdrawal() {
        member()
        // Withdrawing first makes the next login answer with a withdrawn result instead of
        // success.
        assertEquals(Result.successResult, call { Auth.withdraw(context, it) })
        val (withdrawn, _) = login(PasswordProvider("a@example.com", "secret"))
        val game = activity
        OperationUI.handleResult(game, withdrawn) { outcome.set(it) }
        val dialog = confirmAndClose(open(game))
        // The alert title is built from the string resource with today's date in the default
        // locale's MEDIUM format, so the expected text matches only if the withdrawal is dated
        // today.
        assertEquals(game.getString(R.string.stove_auth_ui_alert_withdraw_title, DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date())),
            dialog.findViewById<TextView>(R.id.alertTitle)!!.text.toString())
        assertEquals(Result.successResult, await { outcome.get() })
        // Confirming the alert cancels the withdrawal on the server, and the listener then sees
        // success.
        assertEquals(false, server.auth.member(1, "a@example.com").withdrawn)
    }

    @Test
    fun aDormantMembersLoginAlertActivatesTheAccount() {
        member()
        // The dormant flag is set straight on the server record, so the login answers with a
        // dormant result.
        server.auth.member(1, "a@example.com").dormant = true
        val (dormant, _) = login(PasswordProvider("a@example.com", "secret"))
        val game = activity
        OperationUI.handleResult(game, dormant) { outcome.set(it) }
        confirmAndClose(open(game))
        assertEquals(Result.successResult, await { outcome.get() })
        // Confirming the alert activates the account: the server record is no longer dormant.
        assertEquals(false, server.auth.member(1, "a@example.com").dormant)
    }

    @Test
    fun agreeForRegisterNeedsTheRequiredRowsAndReturnsTheChoiceUnsaved() {
        assertEquals(Result.successResult, initialize())
        val agreed = AtomicReference<Pair<Result, List<TermsOfServiceData>>>()
        val game = activity
        TermsOfServiceUI.agreeForRegister(game) { result, list -> agreed.set(result to list) }
        val controller = open(game)
        val screen = controller.get()
        val start = screen.findViewById<Button>(R.id.start_button)!!
        val list = screen.findViewById<RecyclerView>(R.id.list_view)!!
        // Row 0 is the required term; await retries until the RecyclerView has bound it.
        val required = await { list.findViewHolderForAdapterPosition(0) }.itemView.findViewById<CheckBox>(R.id.check_box)!!
        // The start button stays disabled until every required row is checked.
        assertEquals(false, start.isEnabled)
        required.performClick()
        assertEquals(true, start.isEnabled)
        start.performClick()
        controller.awaitFinished()
        val (result, terms) = await { agreed.get() }
        assertEquals(Result.successResult, result)
        // Each returned TermsOfServiceData's isAgreed mirrors its checkbox: two rows, only the
        // required one agreed.
        assertEquals(listOf(true, false), terms.map { it.isAgreed })
    }

    @Test
    fun nightPushCanBeAgreedOnlyWithDayPush() {
        assertEquals(Result.successResult, initialize())
        // Row 1 is changed in place into a night-push term.
        val night = server.auth.terms.getJSONObject(1).put("push_type", "NIGHTPUSH")
        // A copy made through toString() becomes a separate day-push row at index 2, so editing it
        // does not touch row 1.
        server.auth.terms.put(JSONObject(night.toString()).put("terms_type_id", "day_push").put("push_type", "PUSH").put("terms_contents_seq_no", 3))
        val game = activity
        TermsOfServiceUI.agreeForRegister(game) { _, _ -> }
        val list = open(game).get().findViewById<RecyclerView>(R.id.list_view)!!
        // scrollToPosition comes first because RecyclerView binds only rows in view; await retries
        // until the layout pass has bound the row.
        fun box(row: Int) = await { list.scrollToPosition(row); list.findViewHolderForAdapterPosition(row) }.itemView.findViewById<CheckBox>(R.id.check_box)!!
        box(2).performClick()
        box(1).performClick()
        // Day push is turned on, night push is turned on, then day push is turned off, which
        // clears and disables night push.
        box(2).performClick()
        idle()
        assertEquals(false to false, box(1).isChecked to box(1).isEnabled)
        box(2).performClick()
        idle()
        // Turning day push back on enables night push again, though it stays unchecked.
        assertEquals(true, box(1).isEnabled)
    }

    @Test
    fun aFailedSaveOfTheAgreementIsShownAndReported() {
        member()
        val agreed = AtomicReference<Pair<Result, List<TermsOfServiceData>>>()
        val game = activity
        // agree(), unlike agreeForRegister, saves the choice to the server for the signed-in
        // member.
        TermsOfServiceUI.agree(game) { result, list -> agreed.set(result to list) }
        val controller = open(game)
        val screen = controller.get()
        val start = screen.findViewById<Button>(R.id.start_button)!!
        screen.findViewById<CheckBox>(R.id.select_all_check_box)!!.performClick()
        // Emptying the server's accepted tokens makes the save request fail.
        server.tokens.clear()
        start.performClick()
        // In the activity form the failure is shown by starting an activity whose type extra is
        // "alert".
        assertEquals("alert", await { shadowOf(screen).nextStartedActivity }.getStringExtra("type"))
        controller.awaitFinished()
        // The screen then finishes and the listener gets an unsuccessful result.
        assertEquals(false, await { agreed.get() }.first.isSuccessful)
    }

    @Test
    fun inTheCallersFragmentAFailedSaveOfTheAgreementIsShownAndReported() {
        member()
        val agreed = AtomicReference<Pair<Result, List<TermsOfServiceData>>>()
        val caller = callerFragment()
        TermsOfServiceUI.agree(caller) { result, list -> agreed.set(result to list) }
        val game = caller.requireActivity()
        // The fragment form puts the terms screen into the game activity, so its views are looked
        // up there once shown.
        val start = await { game.findViewById<Button>(R.id.start_button)?.takeIf { it.isShown } }
        game.findViewById<CheckBox>(R.id.select_all_check_box)!!.performClick()
        server.tokens.clear()
        start.performClick()
        assertEquals(false, await { agreed.get() }.first.isSuccessful)
        // In the fragment form the failure is shown as an AlertDialog rather than a new activity.
        await { ShadowDialog.getLatestDialog() as? AlertDialog }
    }

    @Test
    fun aRowsIconOpensItsPageAndBackReturnsToTheList() {
        assertEquals(Result.successResult, initialize())
        val game = activity
        TermsOfServiceUI.agreeForRegister(game) { _, _ -> }
        val screen = open(game).get()
        val list = screen.findViewById<RecyclerView>(R.id.list_view)!!
        // The more icon on row 0 pushes a TermsOfServiceFragment onto the screen's fragment
        // manager.
        await { list.findViewHolderForAdapterPosition(0) }.itemView.findViewById<View>(R.id.more)!!.performClick()
        val page = await { screen.supportFragmentManager.fragments.last() as? TermsOfServiceFragment }
        idle()
        // After idling, the page's web view has loaded about:blank and its title reads "Terms of
        // service".
        assertEquals("about:blank", shadowOf(page.binding.webView).lastLoadedUrl)
        assertEquals("Terms of service", page.binding.title.text.toString())
        page.binding.backButton.performClick()
        idle()
        // Back pops the page, and the list is visible again.
        assertEquals(true, list.isShown)
    }
}
