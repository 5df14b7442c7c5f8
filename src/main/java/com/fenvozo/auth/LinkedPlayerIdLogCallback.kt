/*
 * Last stage of GuestProvider.fetchLinkedPlayerId: it logs the outcome on the calling thread, then
 * posts a GuestResultNotifier with this instance, the result and the player id to the UI thread.
 */
package com.fenvozo.auth

import android.content.Context
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result

internal class LinkedPlayerIdLogCallback(
    private val context: Context,
    val callback: (Result, String?) -> Unit
) : (Result, String?) -> Unit {
    override fun invoke(result: Result, playerId: String?) {
        GuestProvider.addLogEvent(context, result)
        Logger.d("result($result) playerId($playerId)")

        ThreadHelper.runOnUiThread(
            GuestResultNotifier(this, result, playerId)
        )
    }
}
