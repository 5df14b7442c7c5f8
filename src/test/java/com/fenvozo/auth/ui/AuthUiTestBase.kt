/*
 * Gives auth UI tests helpers to open the AuthUiActivity an entry point started, close it so its
 * result is delivered, confirm alerts, and find views that no scroll can bring into the window.
 * Tests call an entry point, open the activity, work its screens through these helpers, then call
 * awaitFinished before reading the reported result.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.fenvozo.auth.AuthTestBase
import com.fenvozo.auth.Provider
import com.fenvozo.base.result.Result
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Auth tests that go through the auth UI's screens. */
open class AuthUiTestBase : AuthTestBase() {
    /** Opens the AuthUiActivity that the entry point started from the game activity. */
    internal fun open(game: Activity): ActivityController<AuthUiActivity> {
        // The entry point starts AuthUiActivity from the game activity; that intent is replayed so
        // the new activity gets its extras.
        val intent: Intent = await { shadowOf(game).nextStartedActivity }
        return Robolectric.buildActivity(AuthUiActivity::class.java, intent).setup()
    }

    /** A sign-in provider of that type and code, whose login does nothing. */
    fun provider(type: Int, code: String) = object : Provider {
        override val providerType = type
        override val providerCode = code
        override var map = emptyMap<String, String>()
        override fun login(activity: Activity, callback: (Result, Map<String, String>) -> Unit) = Unit
    }

    /** Waits until the screen finishes, then destroys it: a finished AuthUiActivity reports in onDestroy. */
    fun ActivityController<out Activity>.awaitFinished() {
        await { get().isFinishing.takeIf { it } }
        destroy()
    }

    /** Waits for a showing alert other than [shown], taps its positive button and returns it. */
    fun confirmDialog(shown: AlertDialog? = null): AlertDialog {
        // The identity check lets a caller wait for the dialog that follows one it already
        // confirmed, even while the latest dialog is still that one.
        val dialog = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== shown && it.isShowing } }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper runs the work the button posted before the caller checks again.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return dialog
    }

    /** The shown views of [screen] that are outside its window, where no list or scroll view in it can bring them. */
    fun unreachableViews(screen: Activity): List<String> {
        // Idling first lets pending layout passes run, so sizes and positions are final.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val window = Rect(0, 0, screen.window.decorView.width, screen.window.decorView.height)
        val found = mutableListOf<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            // Zero-size views are skipped. A 100x40 view at (600, 340) in a 640x360 window spans
            // to (700, 380), which is not inside, so its id name is recorded.
            if ((view.width > 0 || view.height > 0) && !window.contains(Rect(at[0], at[1], at[0] + view.width, at[1] + view.height))) {
                // Views without an id are recorded by class name, since they have no resource
                // entry name.
                found += if (view.id == View.NO_ID) view.javaClass.simpleName else screen.resources.getResourceEntryName(view.id)
            }
            // Children of scroll views and RecyclerViews are not walked, because scrolling can
            // bring them into view; the container itself is still checked.
            if (view is ViewGroup && view !is ScrollView && view !is RecyclerView) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(screen.window.decorView)
        return found
    }
}
