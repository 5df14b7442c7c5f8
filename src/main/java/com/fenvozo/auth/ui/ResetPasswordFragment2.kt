/*
 * Screen for entering and confirming a new password. The confirm button is enabled only while both
 * fields are non-blank and identical. Pressing it shows a progress overlay and calls
 * Email.resetPassword, passing "ALL" when the checkbox is ticked. On success it hides the keyboard
 * and shows a success message, and only after that message does it pop itself and report
 * successResult; failures go to OperationUI.handleResult. Back, close and onCanceled each pop the
 * screen and report a cancel result. The visibility field stores the overlay state so a rebuilt
 * view can restore it.
 */
package com.fenvozo.auth.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.fenvozo.auth.ui.binding.EmailResetPasswordBinding
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent

internal class ResetPasswordFragment2 : Fragment(), CancelableScreen {

    companion object {
        /**
         * Skips the pop once state is saved, because a fragment transaction after
         * onSaveInstanceState throws. Callers still invoke resultCallback either way.
         */
        private fun ResetPasswordFragment2.popBackStackSafely() {
            fragmentManager?.run {
                if (!isStateSaved)
                    popBackStack()
            }
        }

        /**
         * Every call here uses force true, so the chosen visibility is always recorded for
         * restoring later. With false, only the overlay would change.
         */
        private fun ResetPasswordFragment2.setContentVisibility(
            visibility: Int,
            force: Boolean = true
        ) {
            if (force)
                this.visibility = visibility

            binding?.progress?.root?.visibility = visibility
        }

        /**
         * True when the fragment is detached or its state is saved. Used to drop a reset result
         * that arrives too late to touch the UI.
         */
        private fun ResetPasswordFragment2.isUnavailable() =
            !isAdded || isStateSaved
    }

    @JvmField
    internal var resultCallback: ((result: Result, map: Map<String, String>) -> Unit)? = null
    /**
     * These flags use trimmed text, so a whitespace-only field counts as not entered.
     */
    private var isPasswordEntered = false
    private var isConfirmPasswordEntered = false

    /**
     * Last overlay visibility, reapplied in onActivityCreated so the spinner survives the
     * detach/attach done on configuration change.
     */
    private var visibility = View.GONE

    private var binding: EmailResetPasswordBinding? = null

    override fun onCanceled() {
        logEvent("click.settings.account.reset.pw.new.cancel")

        popBackStackSafely()
        resultCallback?.invoke(Result.canceledResult, emptyMap())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setContentVisibility(visibility)

        val fragmentManager = requireFragmentManager()
        // With one back-stack entry or none there is no earlier screen here. The back button is
        // made INVISIBLE, so it keeps its space in the layout.
        if (fragmentManager.backStackEntryCount <= 1)
            binding?.backButton?.visibility = View.INVISIBLE

        binding?.backButton?.setOnClickListener {
            logEvent("click.settings.account.reset.pw.new.cancel")

            popBackStackSafely()
            resultCallback?.invoke(Result.canceledResult, emptyMap())
        }

        binding?.closeButton?.setOnClickListener {
            logEvent("click.settings.account.reset.pw.new.close")

            popBackStackSafely()
            // Close reports EmailUI.canceledResult, while back and onCanceled report
            // Result.canceledResult.
            resultCallback?.invoke(EmailUI.canceledResult, emptyMap())
        }

        binding?.passwordEditText?.run {
            requestFocus()

            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Do nothing.
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Do nothing.
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    isPasswordEntered = s?.toString()?.trim()?.isNotEmpty() ?: false
                    updateConfirmButton()
                }
            })
        }

        binding?.confirmPasswordEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Do nothing.
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing.
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isConfirmPasswordEntered = s?.toString()?.trim()?.isNotEmpty() ?: false
                updateConfirmButton()
            }
        })

        binding?.confirmButton?.setOnClickListener { view ->
            logEvent("click.settings.account.reset.pw.new")

            // A ticked checkbox sends "ALL"; otherwise the extra argument is null.
            val resetAll = if (binding?.checkBox?.isChecked == true) "ALL" else null

            setContentVisibility(View.VISIBLE, force = true)

            // Only the first field's text is sent. The match with the confirm field is enforced
            // solely through the button's enabled state.
            Email.resetPassword(requireContext(), binding?.passwordEditText?.text.toString(), resetAll) { result ->
                setContentVisibility(View.GONE)

                if (isUnavailable()) {
                    Logger.w("isFragmentNotAdded")
                } else if (result.isSuccessful) {
                    // Hide soft keyboard.
                    val inputMethodManager =
                        requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)

                    // Popping and the success report wait until the success message's callback
                    // runs.
                    EmailUI.showResetPasswordSucceed(this) {
                        popBackStackSafely()
                        resultCallback?.invoke(Result.successResult, emptyMap())
                    }
                } else {
                    OperationUI.handleResult(this, result, NoopErrorCallback.INSTANCE)
                }
            }
        }

        // hasLoggedView is an instance field, so the view event is logged once per fragment
        // instance. Re-running onActivityCreated after a detach/attach does not log it again.
        if (!hasLoggedView) {
            hasLoggedView = true
            logEvent("view.settings.account.reset.pw.new")
        }
    }

    private var hasLoggedView = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EmailResetPasswordBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Copies the new orientation into the resources configuration. The detach/attach below
        // then rebuilds the view through onCreateView and onActivityCreated.
        resources.configuration.orientation = newConfig.orientation

        fragmentManager
            ?.beginTransaction()
            ?.detach(this)
            ?.attach(this)
            ?.commitAllowingStateLoss()
    }

    /**
     * Events are dropped silently when the fragment has no context.
     */
    private fun logEvent(name: String) {
        Logger.v("addLogEvent($name)")
        context?.let { context ->
            val logEvent = LogEvent(name)
            Log.add(context, logEvent)
        }
    }

    private fun updateConfirmButton() {
        // Equality uses the untrimmed text. For example, "abc " and "abc" both count as entered,
        // yet the button stays disabled.
        val enabled =  (isPasswordEntered && isConfirmPasswordEntered &&
            binding?.passwordEditText?.text.toString() == binding?.confirmPasswordEditText?.text.toString())
        binding?.confirmButton?.isEnabled = enabled
    }
}
