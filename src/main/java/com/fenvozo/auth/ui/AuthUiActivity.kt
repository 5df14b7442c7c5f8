/*
 * Hosts one auth screen per launch, chosen by the "type" intent extra, inside R.id.frame. Each
 * screen's result lambda stores a task in pendingCallback and calls finish(), and onDestroy runs
 * that task once, so results are delivered only after the activity closes. The "termsOfService"
 * path that saves agreements hands its result to ActivityFinishHandler instead. Focus and
 * system-UI visibility changes post ImmersiveModeRunnable, and attachBaseContext wraps the context
 * with the Localization configuration.
 */
package com.fenvozo.auth.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.LoginHistory
import com.fenvozo.auth.Provider
import com.fenvozo.auth.termsofservice.TermsOfService
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.email.EmailProvider
import com.fenvozo.auth.ui.operation.OperationUI
import com.fenvozo.auth.ui.termsofservice.TermsOfServiceUI
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.result.Result

internal class AuthUiActivity : AppCompatActivity() {
    /**
     * Written only by the screen callbacks in onCreate and by the empty terms-of-service case;
     * read and cleared in onDestroy.
     */
    @JvmField
    internal var pendingCallback: (() -> Unit)? = null

    /**
     * A missing "type" extra becomes "uiLogin", which matches no named branch in onCreate and so
     * falls through to the login-history screens.
     */
    private val screenType: String by lazy {
        intent.getStringExtra("type") ?: "uiLogin"
    }

    /**
     * Builds a new list on every call, which is empty when the extra is missing; each parcelable
     * is cast, so an element of another type throws ClassCastException.
     */
    private fun getTermsOfServiceDataList() = mutableListOf<TermsOfServiceData>().also {
        it.addAll(intent.getParcelableArrayExtra("termsOfServiceDataList")?.map { it as TermsOfServiceData }.orEmpty())
    }

    @Keep
    override fun onBackPressed() {
        // Only the top fragment decides: a CancelableScreen handles back itself, anything else
        // gets the default back behavior. last() throws if no fragment is attached.
        val fragment = supportFragmentManager.fragments.last()
        if (fragment is CancelableScreen) {
            fragment.onCanceled()
        } else {
            super.onBackPressed()
        }
    }

    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stove_auth_ui_activity_main)
        // After a restore, the fragments the system re-created are popped and removed so that the
        // when below adds the only fragment, whose callbacks are wired to this activity instance.
        if (savedInstanceState != null) {
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // The list is copied before iterating because each commitNow removes a fragment from
            // supportFragmentManager.fragments right away.
            supportFragmentManager.fragments.toList().forEach { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        }
        when (screenType) {
            "manageAccount" -> {
                supportFragmentManager.beginTransaction()
                    .add(R.id.frame, AccountManageFragment().apply {
                        // If no ManageAccountData was passed, the screen gets this fixed default
                        // instead.
                        accountInfo =
                            intent.getParcelableExtra("manageAccountData") ?: ManageAccountData(0L, true, false, false, null, false, false, 124)
                        // This is the same pattern as every branch: store the result task, then
                        // finish so onDestroy runs it.
                        resultCallback = {
                            pendingCallback = AuthResultDispatcher(it)
                            finish()
                        }
                    }, AccountManageFragment::class.java.simpleName)
                    .addToBackStack(null)
                    .commit()
            }
            "transferCharacter" -> {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.frame,
                        SocialLinkFragment().apply {
                            resultListener = { result, data ->
                                pendingCallback = TransferCharacterResultTask(result, data)
                                finish()
                            }
                        },
                        SocialLinkFragment::class.java.simpleName
                    )
                    .addToBackStack(null)
                    .commit()
            }
            "withdraw" -> {
                supportFragmentManager.beginTransaction()
                    .add(R.id.frame, WithdrawFragment().apply {
                        resultCallback = {
                            pendingCallback = CancelCallbackNotifier(it)
                            finish()
                        }
                    }, WithdrawFragment::class.java.simpleName)
                    .addToBackStack(null)
                    .commit()
            }
            "register" -> {
                val termsOfServices = getTermsOfServiceDataList()
                supportFragmentManager.beginTransaction()
                    .add(R.id.frame, EmailRegisterFragment().apply {
                        this.termsOfService = termsOfServices
                        resultCallback = { result, data ->
                            pendingCallback = EmailResultNotifier(result, data)
                            finish()
                        }
                    }, EmailRegisterFragment::class.java.simpleName)
                    .addToBackStack(null)
                    .commit()
            }
            "findPassword" -> {
                supportFragmentManager.beginTransaction()
                    .add(R.id.frame, EmailFindPasswordFragment().apply {
                        resultCallback = { result, data ->
                            pendingCallback = EmailResultNotifier(result, data)
                            finish()
                        }
                    }, EmailFindPasswordFragment::class.java.simpleName)
                    .addToBackStack(null)
                    .commit()
            }
            "termsOfService" -> {
                val termsOfServices = getTermsOfServiceDataList()
                // With no terms to show, no fragment is added and the activity finishes at once,
                // reporting success with an empty list through TermsOfServiceCancelAction.
                if (termsOfServices.isEmpty()) {
                    pendingCallback = TermsOfServiceCancelAction
                    finish()
                } else {
                    val isForJoin = intent.getBooleanExtra("isForJoin", false)
                    supportFragmentManager.beginTransaction()
                        .add(
                            R.id.frame,
                            TermsOfServiceFragment2().apply {
                                terms = termsOfServices
                                resultCallback = { result, data ->
                                    if (!isForJoin) {
                                        if (result.isSuccessful) {
                                            TermsOfService.save(
                                                applicationContext,
                                                data,
                                                ActivityFinishHandler(this@AuthUiActivity, result, data)
                                        )
                                        } else {
                                            // A failed or cancelled agreement is reported without
                                            // saving anything.
                                            pendingCallback = ResultDispatchAction4(result, data)
                                            finish()
                                        }
                                    } else {
                                        // For joining, nothing is saved here and the result is
                                        // handed on unchanged.
                                        pendingCallback = DeferredResultDispatch(result, data)
                                        finish()
                                    }
                                }
                            },
                            TermsOfServiceFragment2::class.java.simpleName
                        )
                        .addToBackStack(null)
                        .commit()
                }
            }
            "alert" -> {
                // A missing "result" extra defaults to successResult. baseContext is the localized
                // context set in attachBaseContext, and the alert is shown through
                // supportFragmentManager instead of the frame.
                val result = intent.getParcelableExtra<Result>("result") ?: Result.successResult
                OperationUI.showErrorAlert(
                    baseContext,
                    supportFragmentManager,
                    result
                ) {
                    pendingCallback = ResultThunk(it)
                    finish()
                }
            }
            "emailLogin" -> {
                supportFragmentManager.beginTransaction()
                    .add(R.id.frame, EmailLoginFragment2().apply {
                        resultCallback = { result, data ->
                            pendingCallback = ResultDispatchAction(result, data)
                            finish()
                        }
                    }, EmailLoginFragment2::class.java.simpleName)
                    .addToBackStack(null)
                    .commit()
            }
            "link" -> {
                supportFragmentManager.beginTransaction().add(
                    R.id.frame,
                    AccountConnectFragment().apply { resultListener = { result, data -> pendingCallback = LinkResultTask(result, data); finish() } },
                    AccountConnectFragment::class.java.simpleName
                ).addToBackStack(null).commit()
            }
            else -> {
                // If there is no login history with a known provider, the email login screen
                // opens; otherwise the one-click screen lists the paired histories. Both screens
                // receive the optional "result" extra as pendingResult.
                val histories = pairWithProviders(
                    AccessToken.getLoginHistories(
                        applicationContext
                    )
                )
                if (histories.isEmpty()) {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.frame, EmailLoginFragment().apply {
                            pendingResult = intent.getParcelableExtra("result")
                            resultCallback = { result, data, _ ->
                                pendingCallback = AccessTokenHandler(result, data)
                                finish()
                            }
                        }, EmailLoginFragment::class.java.simpleName)
                        .addToBackStack(null)
                        .commit()
                } else {
                    supportFragmentManager.beginTransaction()
                        .add(R.id.frame, OneClickLoginFragment().apply {
                            pendingResult = this@AuthUiActivity.intent.getParcelableExtra("result")
                            loginHistories = histories
                            resultCallback = { result, token, _ ->
                                pendingCallback = TokenResultAction(result, token)
                                finish()
                            }
                        }, OneClickLoginFragment::class.java.simpleName)
                        .addToBackStack(null)
                        .commit()
                }
            }
        }
    }

    /**
     * The field is cleared before the task runs, so the stored task is invoked at most once.
     */
    override fun onDestroy() {
        super.onDestroy()
        pendingCallback?.let {
            pendingCallback = null
            it()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered again on each resume. Any visibility change that drops
        // SYSTEM_UI_FLAG_FULLSCREEN posts ImmersiveModeRunnable to the decor view's queue, so it
        // runs after the current change instead of inside it.
        window.decorView.setOnSystemUiVisibilityChangeListener {
            // The fullscreen flag was cleared
            if ((it and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                val decorView = window.decorView
                decorView.post(ImmersiveModeRunnable(decorView))
            }
        }
    }

    @Keep
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The same runnable is posted whenever the window regains focus, and losing focus does
        // nothing.
        if (hasFocus) {
            val decorView = window.decorView
            decorView.post(ImmersiveModeRunnable(decorView))
        }
    }

    @Keep
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Localization.createConfigurationContext(newBase))
    }

    /**
     * Maps each providerType to its provider, adds EmailProvider under type 1 if no provider has
     * that type, and drops histories whose type has no provider while keeping their order. For
     * example, providers of type 2 with histories typed [1, 3, 2] give [(1, EmailProvider, first),
     * (2, provider, third)]. If two providers share a type, associateBy keeps the last one.
     */
    private fun pairWithProviders(histories: List<LoginHistory>): List<Triple<Int, Provider, LoginHistory>> {
        val providers =
            AuthUI.providers.associateBy { it.providerType }.toMutableMap().apply {
                if (!containsKey(1)) {
                    put(
                        1,
                        EmailProvider()
                    )
                }
            }
        return histories.filter { providers.containsKey(it.providerType) }
            .map { history -> Triple(history.providerType, providers.getValue(history.providerType), history) }
    }

    /**
     * This is the callback for the empty-terms case: it reports successResult and an empty list
     * straight to TermsOfServiceResultDispatcher.INSTANCE.
     */
    private object TermsOfServiceCancelAction : () -> Unit {
        override fun invoke() {
            TermsOfServiceResultDispatcher.INSTANCE(Result.successResult, emptyList<TermsOfServiceData>())
        }
    }
}
