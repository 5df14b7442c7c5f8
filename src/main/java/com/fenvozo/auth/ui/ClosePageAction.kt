/*
 * Pops the transfer screen, then reports success tagged AuthUI.CharacterTransferred to the
 * fragment's resultCallback, if one is set.
 */
package com.fenvozo.auth.ui

import com.fenvozo.base.result.Result

internal class ClosePageAction(private val fragment: TransferCharacterFragment) : () -> Unit {

    override fun invoke() {
        TransferCharacterFragment.popBackStackSafely(fragment)
        fragment.resultCallback?.invoke(Result.successResult.copy(userInfo = AuthUI.CharacterTransferred))
    }
}
