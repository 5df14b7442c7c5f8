/*
 * Checks the Java side of RHNativeWrapper under Robolectric, where Start returns false and the
 * other entry points give false or null. AlertCallBack is called directly with a code, a detail, a
 * flag (when false, nothing is shown) and closeApp. Its effect is posted to the main thread, so
 * the tests idle the main looper before looking. A listener given to Start receives the code and
 * detail instead of any dialog. Without a listener, a Security Alert dialog appears, worded by the
 * code's group. Its OK button finishes the activity, moves the task to the back and, only when
 * closeApp was true, kills the process.
 */
package com.security.rhcore

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.os.Process
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowProcess

@RunWith(RobolectricTestRunner::class)
class RHNativeWrapperTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own resumed activity.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** A wrapper started as a game starts it: the native licence check refuses. */
    private fun started(listener: RHNativeWrapper.AlertListener?) = RHNativeWrapper().apply {
        // Every wrapper in these tests comes from here, so Start's false result is checked each
        // time.
        assertFalse(Start(activity, activity.assets, "GAME-SERIAL", listener))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The dialog an alert raised by the engine shows once the UI thread runs. */
    private fun RHNativeWrapper.alert(code: Int, closeApp: Boolean): AlertDialog {
        // Always passes true as the third argument, so a dialog is shown, and getLatestAlertDialog
        // then gives the one just shown.
        AlertCallBack(code, "detail", true, closeApp)
        idle()
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    @Test
    fun startIsRefusedAndTheOtherCallsReachTheStandIn() {
        val wrapper = started(null)
        assertFalse(wrapper.Pause())
        assertFalse(wrapper.Resume())
        assertFalse(wrapper.SUI("user-1"))
        assertNull(wrapper.GCS("data"))
    }

    @Test
    fun anAlertGoesToTheListenerInsteadOfTheDialog() {
        var got: Pair<Int, String>? = null
        // A listener given to Start takes the alert: it gets the code and detail, and no dialog is
        // created.
        started { code, detail -> got = code to detail }.AlertCallBack(0x07, "su found", true, true)
        idle()
        assertEquals(0x07 to "su found", got)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun theDialogsOkClosesTheGameAndTheProcessWhenAsked() {
        val wrapper = started(null)
        // With the third argument false nothing is shown, even though closeApp is true.
        wrapper.AlertCallBack(0x02, "silent", false, true)
        idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        val dialog = wrapper.alert(0x04, true)
        assertEquals("Security Alert", shadowOf(dialog).title)
        // The group name, the detail and the closing line are joined by CRLF. The last line
        // appears only with closeApp.
        assertEquals("Virtual Environment is detected.\r\ndetail\r\nclose the app", shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        // ShadowProcess records the killProcess call instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun theDialogTextFollowsTheCodeGroup() {
        val wrapper = started(null)
        // Codes grouped by the dialog wording they give, as the assertions expect.
        val groups = mapOf("Hacking" to listOf(0x02, 0x06, 0x09, 0x0A), "Rooting" to listOf(0x07),
            "Macro" to listOf(0x03, 0x0B), "Virtual Environment" to listOf(0x04))
        for ((name, codes) in groups) for (code in codes) {
            // Without closeApp, the message ends after the detail.
            assertEquals("$name is detected.\r\ndetail", shadowOf(wrapper.alert(code, false)).message)
        }
        wrapper.alert(0x02, false).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
        // OK still finishes the activity, but the process is left running.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))
    }
}
