/*
 * Supplies and shows the message for an ended session. fetchMessage answers at once with success
 * and no message, getMessage takes the result's own errorMessage, and showErrorDialog shows it
 * with an OK button. onDismiss runs when the dialog goes away, or straight away if the context
 * can't show one.
 */
package com.fenvozo.auth

import android.app.AlertDialog
import android.content.Context
import android.view.WindowManager
import com.fenvozo.base.result.Result

/** The message shown when the heartbeat finds the session gone: the result's own message, in a dialog. */
internal object InGameMessage {
    /**
     * Calls the listener before returning, passing the language through unchanged.
     */
    fun fetchMessage(context: Context, language: String, listener: (Result, String?, String?) -> Unit) =
        listener(Result.successResult, language, null)

    /**
     * An empty errorMessage gives null.
     */
    fun getMessage(result: Result, language: String): String? = result.errorMessage.ifEmpty { null }

    fun showErrorDialog(context: Context, message: String, onDismiss: (Context) -> Unit) {
        try {
            // Closing by OK or by cancelling both run onDismiss through the dismiss listener.
            AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener { onDismiss(context) }.show()
        } catch (e: WindowManager.BadTokenException) {
            // No window to show it in (an application context): the session ends all the same.
            onDismiss(context)
        }
    }
}
