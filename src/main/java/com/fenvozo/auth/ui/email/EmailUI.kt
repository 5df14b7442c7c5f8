/*
 * Opens the email login, password-recovery, registration and verification screens in one of two
 * ways. The Activity overloads start AuthUiActivity with a "type" extra and keep the listener in
 * the shared mutable resultListener, so each launch replaces the previous listener. The Fragment
 * overloads stack a new fragment in the caller's parent container and give it its own wrapped
 * callback instead. Confirmation dialogs report a success result whichever button value they
 * return.
 */
package com.fenvozo.auth.ui.email

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.AuthUiActivity
import com.fenvozo.auth.ui.ConfirmDialogFragment
import com.fenvozo.auth.ui.EmailFindPasswordFragment
import com.fenvozo.auth.ui.EmailLoginFragment2
import com.fenvozo.auth.ui.EmailRegisterFragment
import com.fenvozo.auth.ui.EmailVerifyFragment
import com.fenvozo.auth.ui.R
import com.fenvozo.auth.ui.StringResourceIds
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.result.Result
import java.util.regex.Pattern

object EmailUI {
  @Keep
  const val EmailKey = "email"

  private val doLoginResultValue = Result(
    "com.fenvozo.auth.email",
    30101,
    "DoLogin"
  )
  /**
   * Holds one listener for all Activity launches and stays null until the first one. The fragment
   * flows never read or write it.
   */
  @JvmField
  var resultListener: ((Result, Map<String, String>) -> Unit)? = null

  /**
   * The extra pair "all_close" = "true" travels with the cancel result to whoever receives it.
   */
  @JvmField
  val canceledResult = Result(
    "com.fenvozo.cancel",
    10,
    "Canceled",
    mapOf("all_close" to "true")
  )

  @get:Keep
  val doLoginResult: Result get() = doLoginResultValue

  @JvmField
  val emailPattern: Pattern = Pattern.compile(
    "^([\\w-]+(?:\\.[\\w-]+)*)@((?:[\\w-]+\\.)*\\w[\\w-]{0,66})\\.([a-z]{2,6}(?:\\.[a-z]{2})?)$"
  )

  @Keep
  @JvmStatic
  fun login(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
    // The listener is stored before the activity starts, so it is already in place when the launch
    // happens.
    resultListener = listener
    // No new-task flag is needed because the intent is started from an Activity, even though the
    // component is built from the application context.
    val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
    intent.putExtra("type", "emailLogin")
    activity.startActivity(intent)
  }

  @Keep
  @JvmStatic
  fun findPassword(activity: Activity, listener: (Result, Map<String, String>) -> Unit) {
    resultListener = listener
    val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
    intent.putExtra("type", "findPassword")
    activity.startActivity(intent)
  }

  @Keep
  @JvmStatic
  fun register(
    activity: Activity,
    list: List<TermsOfServiceData>,
    listener: (Result, Map<String, String>) -> Unit
  ) {
    resultListener = listener
    val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
    intent.putExtra(
      "termsOfServiceDataList",
      list.toTypedArray()
    )
    intent.putExtra("type", "register")
    activity.startActivity(intent)
  }

  @Keep
  @JvmStatic
  fun login(fragment: Fragment, listener: (Result, Map<String, String>) -> Unit) {
    // The fragment gets its own UI-thread wrapper around the listener, so concurrent fragment
    // flows don't overwrite each other's callback.
    val newFragment = EmailLoginFragment2().also {
      it.resultCallback = deliverResult(listener)
    }

    // The caller is hidden rather than removed, and the add joins the back stack. Pressing back
    // pops this transaction and shows the caller again with its view intact.
    // requireFragmentManager throws if the caller is detached.
    fragment.requireFragmentManager().beginTransaction()
      .hide(fragment)
      .add(
        getParentId(fragment),
        newFragment,
        EmailLoginFragment2::class.java.simpleName
      )
      .addToBackStack(null)
      .commit()
  }

  @Keep
  @JvmStatic
  fun findPassword(
    fragment: Fragment,
    email: String?,
    listener: (Result, Map<String, String>) -> Unit
  ) {
    val newFragment = EmailFindPasswordFragment().also {
      it.pendingEmail = email
      it.resultCallback = deliverResult(listener)
    }

    fragment.requireFragmentManager().beginTransaction()
      .hide(fragment)
      .add(
        getParentId(fragment),
        newFragment,
        EmailFindPasswordFragment::class.java.simpleName
      )
      .addToBackStack(null)
      .commit()
  }

  @Keep
  @JvmStatic
  fun register(
    fragment: Fragment,
    list: List<TermsOfServiceData>,
    listener: (Result, Map<String, String>) -> Unit
  ) {
    val newFragment = EmailRegisterFragment().also {
      it.termsOfService = list
      it.resultCallback = deliverResult(listener)
    }

    fragment.requireFragmentManager().beginTransaction()
      .hide(fragment)
      .add(
        getParentId(fragment),
        newFragment,
        EmailRegisterFragment::class.java.simpleName
      )
      .addToBackStack(null)
      .commit()
  }

  @Keep
  @JvmStatic
  fun verify(
    fragment: Fragment,
    email: String?,
    listener: (Result, Map<String, String>) -> Unit
  ) {
    val newFragment = EmailVerifyFragment().also {
      it.email = email
      it.resultCallback = deliverResult(listener)
    }

    // Replace removes every fragment in the container, including the caller, until back pops the
    // transaction.
    fragment.requireFragmentManager().beginTransaction()
      .replace(
        getParentId(fragment),
        newFragment,
        EmailVerifyFragment::class.java.simpleName
      )
      .addToBackStack(null)
      .commit()
  }

  // Wraps the listener so that results are delivered on the UI thread.
  private fun deliverResult(onUIFinishCallback: (Result, Map<String, String>) -> Unit): ((Result, Map<String, String>) -> Unit) {
    // Returns at once without calling the listener and defers the call to ThreadHelper.
    return { result, data ->
        ThreadHelper.runOnUiThread { onUIFinishCallback(result, data) }
    }
  }

  fun getParentId(fragment: Fragment): Int {
    // Needs the fragment's view to be created and not yet destroyed, otherwise !! throws. The
    // view's parent must also be a ViewGroup, otherwise the cast throws.
    return (fragment.view!!.parent as ViewGroup).id
  }

  fun showEmailSentAlert(fragment: Fragment, onFinish: ((Result) -> Unit)?) {
    val msg =
      fragment.getString(StringResourceIds.stove_auth_ui_email_alert_sent_successfully)
    val positiveText = fragment.getString(StringResourceIds.stove_auth_ui_confirm)
    // The dialog has no title and only a positive button, because both the negative text and the
    // third callback slot are null.
    ConfirmDialogFragment.newInstance(
      null,
      msg,
      positiveText,
      null,
      null,
      AlertCallback(onFinish)
    )
      .show(fragment.requireFragmentManager(), "alertFragment")
  }

  fun showResetPasswordSucceed(fragment: Fragment, onFinish: ((Result) -> Unit)?) {
    ConfirmDialogFragment.newInstance(
      null,
      fragment.getString(R.string.stove_auth_ui_reset_password_succeed),
      fragment.getString(StringResourceIds.stove_auth_ui_confirm),
      null,
      null,
      AlertCallback(onFinish)
    )
      .show(fragment.requireFragmentManager(), "alertFragment")
  }

  /**
   * The button value is ignored and onFinish always receives Result.successResult. A null onFinish
   * means dismissing the dialog reports nothing.
   */
  private class AlertCallback(val callback: ((Result) -> Unit)?) : (Int) -> Unit {
    override fun invoke(value: Int) {
      this.callback?.invoke(Result.successResult)
    }
  }
}
