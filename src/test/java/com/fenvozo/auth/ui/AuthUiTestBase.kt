package com.fenvozo.auth.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.fenvozo.auth.AuthTestBase
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Auth tests that go through the auth UI's screens. */
open class AuthUiTestBase : AuthTestBase() {
    /** Opens the AuthUiActivity that the entry point started from the game activity. */
    internal fun open(game: Activity): ActivityController<AuthUiActivity> {
        val intent: Intent = await { shadowOf(game).nextStartedActivity }
        return Robolectric.buildActivity(AuthUiActivity::class.java, intent).setup()
    }

    /** Waits until the screen finishes, then destroys it: a finished AuthUiActivity reports in onDestroy. */
    fun ActivityController<out Activity>.awaitFinished() {
        await { get().isFinishing.takeIf { it } }
        destroy()
    }

    /** Waits for a showing alert other than [shown], taps its positive button and returns it. */
    fun confirmDialog(shown: AlertDialog? = null): AlertDialog {
        val dialog = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== shown && it.isShowing } }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return dialog
    }
}
