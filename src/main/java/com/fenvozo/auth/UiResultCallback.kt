/*
 * Moves each result onto the UI thread by posting a ResultDispatchTask that holds this wrapper.
 */
package com.fenvozo.auth

import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result

internal class UiResultCallback(
    val callback: (Result) -> Unit
) : (Result) -> Unit {
    override fun invoke(result: Result) {
        ThreadHelper.runOnUiThread(ResultDispatchTask(this, result))
    }
}
