/*
 * Drives an email-and-password sign-in screen that also lists social providers, an app-based
 * login, guest, registration and password-recovery entry points. Each path shows the progress
 * overlay, calls into Auth, Email, EmailUI or TermsOfService, then hides it and routes the
 * returned Result. Success paths go through a terms-of-service step, and failures go to
 * OperationUI.handleResult. Closing or cancelling pops the back stack when allowed and reports to
 * resultCallback. The overlay state, the input-filled flags and loginState live on the fragment so
 * they survive view recreation after detach and attach.
 */
package com.fenvozo.auth.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.Provider
import com.fenvozo.auth.StoveAppProvider
import com.fenvozo.auth.termsofservice.TermsOfService
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.binding.LoginBinding
import com.fenvozo.auth.ui.email.Email
import com.fenvozo.auth.ui.email.EmailProvider
import com.fenvozo.auth.ui.email.EmailUI
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent

class EmailLoginFragment : Fragment(), CancelableScreen {
    /**
     * Receives the outcome when the screen closes: Result.canceledResult from the cancel paths,
     * EmailUI.canceledResult from the close, register and password-recovery paths, always with a
     * null token.
     */
    @JvmField
    var resultCallback: ((Result, AccessToken?, Map<String, String>) -> Unit)? = null
    /**
     * A result to show once the view is ready; onActivityCreated clears it before handing it to
     * OperationUI, so it is shown at most once.
     */
    var pendingResult: Result? = null
    /**
     * No-op handler for results whose follow-up needs no action here.
     */
    private object IgnoreResultHandler : (Result) -> Unit {
        override fun invoke(result: Result) {
        }

    }

    /**
     * Both flags hold whether the trimmed field text is non-empty; updateLoginButton enables the
     * submit button only when both are true.
     */
    private var emailFilled = false
    private var passwordFilled = false

    /**
     * Last stored overlay visibility, reapplied in onActivityCreated because the binding is
     * rebuilt after detach and attach.
     */
    private var visibility = View.GONE
    private var binding: LoginBinding? = null
    /**
     * Built once in onCreateView and reused by later views, so the support text and the
     * app-installed check are not recomputed.
     */
    private var loginState: LoginData? = null
    /**
     * Makes the screen-view event fire once per fragment instance even though onActivityCreated
     * can run again.
     */
    private var loggedViewEvent = false

    /**
     * Pass store = false to change the overlay without altering the value restored when the view
     * is recreated.
     */
    fun setContentVisibility(visibility: Int, store: Boolean = true) {
        if (store) {
            this.visibility = visibility
        }
        binding?.progressBinding?.root?.visibility = visibility
    }

    private fun hideKeyboard(view: View) {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Runs a provider login with the overlay shown; the callback hides it and drops the result
     * with a warning if the fragment is detached or its state is saved. The 10102 check comes
     * before the app-provider branch, so that code from any provider opens the registration terms
     * flow.
     */
    fun login(provider: Provider) {
        setContentVisibility(View.VISIBLE)
        Auth.login(requireActivity(), provider) { result, token ->
            setContentVisibility(View.GONE)
            if (isUnavailable()) {
                Logger.w("isFragmentNotAdded")
            } else {
                when {
                    result.isSuccessful -> {
                        showTermsOfService(token)
                    }
                    result.isServerError && result.errorCode == 10102 -> {
                        fetchTermsOfService(TermsOfServiceAgreementHandler(this, provider))
                    }
                    result.isServerError && provider is StoveAppProvider -> {
                        when (result.errorCode) {
                            // For these codes from the app provider, retries with the first
                            // provider in AuthUI.providers whose code matches; if none matches,
                            // nothing further happens.
                            1002, 1003, 1007 -> {
                                val emailProvider = AuthUI.providers.firstOrNull { it.providerCode == "" }
                                if (emailProvider != null) {
                                    login(emailProvider)
                                }
                            }
                            // Hides the app-login option and rebinds so the layout drops it
                            // immediately.
                            1005 -> {
                                binding?.loginState?.showAppLogin = false
                                binding?.invalidateAll()
                            }
                            else -> {
                                OperationUI.handleResult(this, result, EmptyResultCallback2.INSTANCE)
                            }
                        }
                    }
                    else -> {
                        OperationUI.handleResult(this, result, IgnoreResultCallback.INSTANCE)
                    }
                }
            }
        }
    }

    /**
     * After a successful login, fetches the terms with the overlay shown; the handlers receive the
     * token to finish the flow.
     */
    private fun showTermsOfService(token: AccessToken?) {
        setContentVisibility(View.VISIBLE)
        TermsOfService.fetch(requireContext(), TermsAgreementHandler(this,
                TermsOfServiceAccessHandler(this, token)))
    }

    /**
     * Fetches registration terms and, if any exist, asks the user to agree before invoking
     * callback with the agreed list. An empty list invokes callback at once with no UI, and that
     * check runs before the availability check. A failed fetch or a failed agreement goes to
     * OperationUI with ResultListAction, while a cancelled agreement goes to OperationUI with a
     * no-op handler.
     */
    private fun fetchTermsOfService(callback: (Result, List<TermsOfServiceData>) -> Unit) {
        setContentVisibility(View.VISIBLE)
        TermsOfService.fetchForRegister(requireContext(), { result, list ->
            setContentVisibility(View.GONE)
            if (result.isSuccessful) {
                if (list.isEmpty()) {
                    callback(result, list)
                } else if (isUnavailable()) {
                    Logger.w("isFragmentNotAdded")
                } else {
                    TermsOfServiceUI.showTermsList(this, list, true, ResultListCallback2(this) { termsResult: Result, agreedTerms: List<TermsOfServiceData> ->
                        if (termsResult.isSuccessful) {
                            callback(termsResult, agreedTerms)
                        } else if (termsResult.isCanceled) {
                            OperationUI.handleResult(this, termsResult, IgnoreResultCallback.INSTANCE)
                        } else {
                            OperationUI.handleResult(this, termsResult, ResultListAction(callback, termsResult, agreedTerms))
                        }
                    })
                }
            } else {
                OperationUI.handleResult(this, result, ResultListAction(callback, result, list))
            }
        })
    }

    /**
     * True when fragment transactions or dialogs could fail, either because the fragment is not
     * attached or because its state has already been saved.
     */
    fun isUnavailable(): Boolean {
        return !isAdded || isStateSaved
    }

    /**
     * Skips the pop once state is saved, since popBackStack would throw then; callers still invoke
     * resultCallback either way.
     */
    fun popBackStackSafely() {
        val fragmentManager = fragmentManager
        if (fragmentManager != null && !fragmentManager.isStateSaved) {
            fragmentManager.popBackStack()
        }
    }

    /**
     * Does nothing when the fragment has no context, so events fired after detaching are lost.
     */
    fun logEvent(eventName: String) {
        Logger.v("addLogEvent($eventName)")
        context?.let { Log.add(it, LogEvent(eventName, null, null, null, null, null, false)) }
    }

    /**
     * Wires every view listener; it runs against whichever binding onCreateView last stored.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.progressBinding?.root?.visibility = visibility

        // Builds one list row per known provider code, and unknown codes only log a warning.
        // Because the match is on the first equal branch, rows with equal codes resolve to the
        // earliest branch.
        val items: MutableList<ProviderData> = ArrayList()
        for (provider in AuthUI.providers) {
            when (provider.providerCode) {
                "" -> {
                    // no list item for this provider
                }
                "" -> items.add(ProviderData(provider, getString(R.string.stove_auth_ui_sign_in_with_google), R.drawable.stove_auth_ui_ic_google, null, null))
                "" -> items.add(ProviderData(provider, getString(R.string.stove_auth_ui_sign_in_with_facebook), R.drawable.stove_auth_ui_ic_facebook, null, null))
                "" -> items.add(ProviderData(provider, getString(R.string.stove_auth_ui_sign_in_with_twitter), R.drawable.stove_auth_ui_ic_twitter, null, null))
                "LINE" -> items.add(ProviderData(provider, getString(R.string.stove_auth_ui_sign_in_with_line), R.drawable.stove_auth_ui_ic_line, null, null))
                "NAVER" -> items.add(ProviderData(provider, getString(R.string.stove_auth_ui_sign_in_with_naver), R.drawable.stove_auth_ui_ic_naver, null, null))
                else -> Logger.w("Unknown provider")
            }
        }
        val adapter = LoginProviderAdapter()
        // Row taps log a code-specific event when one maps, then start login for that provider.
        adapter.loginListener = { provider, _ ->
            val eventName = when (provider.providerCode) {
                "" -> "click.signin.normal.login"
                "" -> "click.signin.normal.signin.google"
                "" -> "click.signin.normal.signin.facebook"
                "" -> "click.signin.normal.signin.twitter"
                "LINE" -> "click.signin.normal.signin.line"
                "NAVER" -> "click.signin.normal.signin.naver"
                else -> null
            }

            if (eventName != null) {
                logEvent(eventName)
            }

            login(provider)
        }
        adapter.submitList(items)
        binding?.listView?.adapter = adapter
        binding?.listView?.layoutManager = LinearLayoutManager(requireContext())

        // With one or no back-stack entries there is nothing to return to, so the cancel button is
        // hidden but keeps its layout space.
        if (requireFragmentManager().backStackEntryCount <= 1) {
            binding?.registerButton?.visibility = View.INVISIBLE
        }

        // The button bound as registerButton acts as cancel and reports Result.canceledResult.
        binding?.registerButton?.setOnClickListener {
            logEvent("click.signin.normal.cancel")
            popBackStackSafely()
            resultCallback?.invoke(Result.canceledResult, null, emptyMap())
        }

        // The button bound as findPasswordButton closes the screen and reports
        // EmailUI.canceledResult, which callers can tell apart from the plain cancel.
        binding?.findPasswordButton?.setOnClickListener {
            logEvent("click.signin.normal.close")
            popBackStackSafely()
            resultCallback?.invoke(EmailUI.canceledResult, null, emptyMap())
        }

        // Guest login asks for confirmation first, and GuestConfirmCallback handles the answer.
        binding?.stoveLogoText?.setOnClickListener {
            logEvent("click.signin.normal.guest")
            logEvent("view.signin.normal.noti.guest")

            val confirmationDialog = ConfirmDialogFragment.newInstance(
                getString(R.string.stove_auth_ui_alert_guest_title),
                getString(R.string.stove_auth_ui_alert_guest_message),
                getString(R.string.stove_auth_ui_confirm),
                getString(R.string.stove_auth_ui_cancel),
                null,
                GuestConfirmCallback(this))

            confirmationDialog.show(requireFragmentManager(), "alertFragment")
        }

        // Both watchers recompute their flag on every edit, so a whitespace-only field keeps the
        // submit button disabled.
        binding?.emailEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) = Unit
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                emailFilled = charSequence?.toString()?.trim()?.isNotEmpty() ?: false
                updateLoginButton()
            }
        })

        binding?.passwordEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) = Unit
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                passwordFilled = charSequence?.toString()?.trim()?.isNotEmpty() ?: false
                updateLoginButton()
            }
        })

        // The button bound as guestButton submits the typed credentials; the text is sent
        // untrimmed, and EmailLoginCallback handles the result.
        binding?.guestButton?.setOnClickListener {
            logEvent("click.signin.normal.login")

            hideKeyboard(it)

            val email = binding?.emailEditText?.text.toString()
            val password = binding?.passwordEditText?.text.toString()

            setContentVisibility(View.VISIBLE)
            Email.login(requireContext(), email, password, EmailLoginCallback(this))
        }

        // Registration first collects terms agreement, then opens the EmailUI register flow with
        // the agreed list.
        binding?.appLoginTitleText?.setOnClickListener {
            logEvent("click.signin.normal.signup")

            hideKeyboard(it)

            fetchTermsOfService { result, list ->
                if (result.isSuccessful) {
                    EmailUI.register(this, list) { innerResult, map ->
                        if (innerResult.isSuccessful) {
                            val emailProvider = EmailProvider()
                            emailProvider.map = map
                            login(emailProvider)
                        } else if (innerResult == EmailUI.canceledResult) {
                            popBackStackSafely()
                            resultCallback?.invoke(EmailUI.canceledResult, null, emptyMap())
                        } else if (innerResult.isCanceled) {
                            logEvent("view.signin.normal")
                        } else if (innerResult == EmailUI.doLoginResult) {
                            val email = map["email"]
                            binding?.emailEditText?.setText(email)
                        }
                    }
                } else if (result.isCanceled) {
                    // Closing from the terms step shuts the whole screen; any other cancel returns
                    // here and re-logs the view event.
                    if (result == EmailUI.canceledResult) {
                        popBackStackSafely()
                        resultCallback?.invoke(EmailUI.canceledResult, null, emptyMap())
                    } else {
                        logEvent("view.signin.normal")
                    }
                }
            }
        }

        binding?.descriptionText?.setOnClickListener {
            logEvent("click.signin.normal.find.pw")
            // Password recovery closes the screen on EmailUI.canceledResult and forwards its map;
            // other cancels return here, and other results are ignored.
            EmailUI.findPassword(this, null) { result, map ->
                if (result == EmailUI.canceledResult) {
                    popBackStackSafely()
                    resultCallback?.invoke(EmailUI.canceledResult, null, map)
                } else if (result.isCanceled) {
                    logEvent("view.signin.normal")
                }
            }
        }
        // Needed so clickable spans in the title text respond to taps.
        binding?.titleText?.movementMethod = LinkMovementMethod.getInstance()

        binding?.loginButton?.setOnClickListener {
            logEvent("click.signin.normal.stove.app")
            login(StoveAppProvider())
        }

        pendingResult?.let {
            pendingResult = null
            OperationUI.handleResult(this, it, IgnoreResultHandler)
        }

        if (!loggedViewEvent) {
            loggedViewEvent = true
            logEvent("view.signin.normal")
        }
    }

    /**
     * Applies the new orientation through OrientationHelper, then detaches and reattaches so the
     * view is rebuilt for the new configuration; commitAllowingStateLoss lets this run even after
     * state is saved.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        OrientationHelper.instance.applyLocale(requireContext(), newConfig.orientation)

        val fragmentManager = fragmentManager
        fragmentManager?.beginTransaction()
            ?.detach(this)
            ?.attach(this)
            ?.commitAllowingStateLoss()
    }

    /**
     * Inflates a fresh binding each call but binds the retained loginState; the support-text click
     * opens the configured inquiry page in a web view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LoginBinding.inflate(inflater, container, false)
        if (loginState == null) {
            val inquiryText = LoginData.SPAN_FACTORY.buildSupportText(requireContext()) {
                logEvent("click.signin.normal.stove.cs")
                val url = Constants.get("stove_inquiry_url", "https://help.example/mobile/faq/serviceMain/page?game=YOUR_GAME_ID")
                TermsOfServiceUI.showTermsWebView(this, url, listener = NormalResultHandler(this))
            }
            loginState = LoginData(StoveAppProvider.isInstalled(requireContext()), inquiryText)
        }
        binding.setLoginState(loginState)
        this.binding = binding
        return binding.root
    }

    /**
     * External cancel follows the same path as the cancel button: it logs, pops if allowed and
     * reports Result.canceledResult.
     */
    override fun onCanceled() {
        logEvent("click.signin.normal.cancel")
        val fragmentManager = fragmentManager
        if (fragmentManager != null && !fragmentManager.isStateSaved) {
            fragmentManager.popBackStack()
        }
        resultCallback?.invoke(Result.canceledResult, null, emptyMap())
    }

    private fun updateLoginButton() {
        binding?.guestButton?.isEnabled = emailFilled && passwordFilled
    }
}
