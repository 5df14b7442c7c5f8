/*
 * Handles a result with two optional characters for SocialLinkFragment. It first hides the content
 * and the soft keyboard, then opens a TransferCharacterFragment on success or hands the result to
 * OperationUI on failure.
 */
package com.fenvozo.auth.ui

import com.fenvozo.auth.Provider
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.result.Result
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.fenvozo.auth.Character

internal class RegisterSuccessHandler(
  private val fragment: SocialLinkFragment,
  private val provider: Provider
) : (Result, Character?, Character?) -> Unit {
  override fun invoke(result: Result, primaryCharacter: Character?, secondaryCharacter: Character?) {
    SocialLinkFragment.setContentVisibility(fragment, View.GONE, false, 2)
    // The keyboard is hidden only when the binding and its list view exist, using that view's
    // window token.
    fragment.binding?.listView?.let { view ->
      (fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
    }

    if (result.isSuccessful) {
      TransferCharacterFragment().also { frag ->
        frag.character = primaryCharacter
        frag.targetCharacter = secondaryCharacter
        frag.resultCallback = ConnectResultCallback(fragment, provider.providerCode)
      }.run {
        // This fragment is removed and the new one is added under its class name on the back
        // stack, so back navigation restores the previous screen.
        fragment.requireFragmentManager().beginTransaction()
          .remove(fragment)
          .add(
            ViewIds.frame, this,
            TransferCharacterFragment::class.java.simpleName
          )
          .addToBackStack(null)
          .commit()
      }
    }
    else {
      OperationUI.handleResult(
        fragment,
        result,
        IgnoreResultCallback.INSTANCE
      )
    }
  }
}
