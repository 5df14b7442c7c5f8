/*
 * Entry points for the account screens: linking, login, account management, character transfer and
 * withdrawal, plus a provider list that callers replace. Each entry point wraps the caller's
 * listener in a callback that first logs the result as a LogEvent named after the call and then
 * posts the listener to the UI thread. Activity overloads store that callback in one of the
 * internal listener fields and start AuthUiActivity with a "type" extra. Fragment overloads give
 * the callback straight to a new fragment placed in the caller's container. Login instead runs
 * AuthStartAction on the default thread, and notifyLoginResult hands its outcome to loginListener
 * exactly once.
 */
package com.fenvozo.auth.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.fenvozo.auth.AccessToken
import com.fenvozo.auth.Auth
import com.fenvozo.auth.Provider
import com.fenvozo.auth.User
import com.fenvozo.base.constants.Constants
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Suppress("MemberVisibilityCanBePrivate")
object AuthUI {
    /**
     * Callbacks kept between starting AuthUiActivity and its result; each field holds only the
     * latest one, so a second call before the first finishes overwrites the earlier listener. In
     * this object, loginListener is only read and cleared, by notifyLoginResult.
     */
    @JvmField
    internal var loginListener: ((result: Result, accessToken: AccessToken?) -> Unit)? = null
    @JvmField
    internal var withdrawListener: ((result: Result) -> Unit)? = null
    @JvmField
    internal var manageAccountListener: ((result: Result) -> Unit)? = null
    @JvmField
    internal var linkListener: ((result: Result, provider: String?) -> Unit)? = null
    @JvmField
    internal var transferCharacterListener: ((result: Result, provider: String?) -> Unit)? = null

    /**
     * 캐릭터 이전 시의 userAction Map.
     */
    @Keep
    @JvmStatic
    val CharacterTransferred = mapOf(Pair("userAction", "transferCharacter"))

    /**
     * 회원탈퇴 시의 userAction Map.
     */
    @Keep
    @JvmStatic
    val Withdrawal = mapOf(Pair("userAction", "withdraw"))

    /**
     * Starts empty and changes only through setProviders, which replaces the whole list; the
     * getter is kept for callers outside Kotlin.
     */
    @JvmStatic
    var providers: List<Provider> = listOf()
        @Keep get
        private set

    @Keep
    @JvmStatic
    fun link(activity: Activity, listener: (result: Result) -> Unit) {
        Logger.d("activity($activity) listener($listener)")

        val onResult: ((result: Result, provider: String?) -> Unit)
        onResult = { result, provider ->
            logResult(activity.applicationContext, "AuthUI.link", result, provider)
            Logger.d("result($result)")

            ThreadHelper.runOnUiThread { listener(result) }
        }

        // A missing token yields the unauthorized error and a non-guest user yields success, both
        // without any UI; only a guest user leaves null here and goes on to the link screen.
        val resultOfInvalidateSession: Result? = Auth.accessToken.let {
            if (it == null) {
                Auth.unauthorizedErrorResult
            } else if (!it.user.isGuest()) {
                Result.successResult
            } else {
                null
            }
        }

        if (resultOfInvalidateSession != null) {
            onResult(resultOfInvalidateSession, null)
        } else {
            // Stored before the activity starts, so the result reported through linkListener
            // reaches this call's listener.
            linkListener = onResult

            val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
            intent.putExtra("type", "link")
            activity.startActivity(intent)
        }
    }

    @Keep
    @JvmStatic
    fun link(fragment: Fragment, listener: (result: Result) -> Unit) {
        Logger.d("fragment($fragment) listener($listener)")

        // Both calls throw IllegalStateException if the fragment is not attached; unlike the
        // activity overload, this path checks no token.
        val context = fragment.requireContext()
        val fragmentManager = fragment.requireFragmentManager()

        val connectFragment = AccountConnectFragment()
        connectFragment.resultListener = { result, provider ->
            logResult(context, "AuthUI.link", result, provider)
            Logger.d("result($result)")

            ThreadHelper.runOnUiThread { listener(result) }
        }

        // Replaces whatever fills the caller's container, and the back-stack entry lets Back
        // restore it.
        fragmentManager
            .beginTransaction()
            .replace(
                fragment.containerId,
                connectFragment,
                AccountConnectFragment::class.java.simpleName
            )
            .addToBackStack(null)
            .commit()
    }

    @Keep
    @JvmStatic
    fun login(activity: Activity, listener: (result: Result, accessToken: AccessToken?) -> Unit) {
        Logger.d("activity($activity) listener($listener)")

        // Login logs no provider, so its log event carries only "result".
        val onResult = { result: Result, accessToken: AccessToken? ->
            logResult(activity.applicationContext, "AuthUI.login", result)
            Logger.d("result($result) accessToken($accessToken)")

            ThreadHelper.runOnUiThread { listener(result, accessToken) }
        }

        // AuthStartAction gets the activity and the wrapped callback and runs off the UI thread;
        // the listener is still delivered on the UI thread by onResult.
        ThreadHelper.runOnDefaultThread(AuthStartAction(activity, onResult))
    }

    @Keep
    @JvmStatic
    fun manageAccount(activity: Activity, listener: (result: Result) -> Unit) {
        Logger.d("activity($activity) listener($listener)")

        val onResult = { result: Result ->
            logResult(activity.applicationContext, "AuthUI.manageAccount", result)
            Logger.d("result($result)")

            ThreadHelper.runOnUiThread { listener(result) }
        }

        val accessToken = Auth.accessToken
        if (accessToken == null) {
            onResult(Auth.unauthorizedErrorResult)
        } else {
            // Built from the current user before the listener is stored, so the screen opens with
            // the account flags computed by toManageAccountData.
            val manageAccountData = accessToken.user.toManageAccountData()

            manageAccountListener = onResult

            val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
            intent.putExtra("manageAccountData", manageAccountData)
            intent.putExtra("type", "manageAccount")
            activity.startActivity(intent)
        }
    }

    @Keep
    @JvmStatic
    fun setProviders(context: Context, providers: List<Provider>) {
        // Replaces the list outright and logs only the provider codes, in list order.
        this.providers = providers

        logProviders(context, providers)
        Logger.d("context($context) providers($providers)")
    }

    @Keep
    @JvmStatic
    fun transferCharacter(activity: Activity, listener: (result: Result) -> Unit) {
        Logger.d("activity($activity) listener($listener)")

        val onResult: ((result: Result, provider: String?) -> Unit)
        onResult = { result, provider ->
            logResult(activity.applicationContext, "AuthUI.transferCharacter", result, provider)
            Logger.d("result($result)")

            ThreadHelper.runOnUiThread { listener(result) }
        }

        // Only a missing token is rejected here; guest and non-guest users both reach the transfer
        // screen.
        if (Auth.accessToken == null) {
            onResult(Auth.unauthorizedErrorResult, null)
        } else {
            transferCharacterListener = onResult

            val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
            intent.putExtra("type", "transferCharacter")
            activity.startActivity(intent)
        }
    }

    @Keep
    @JvmStatic
    fun transferCharacter(fragment: Fragment, listener: (result: Result) -> Unit): Unit {
        Logger.d("fragment($fragment) listener($listener)")

        val context = fragment.requireContext()
        val fragmentManager = fragment.requireFragmentManager()

        val socialLinkFragment = SocialLinkFragment()
        socialLinkFragment.resultListener = { result, provider ->
            logResult(context, "AuthUI.transferCharacter", result, provider)
            Logger.d("result($result)")

            ThreadHelper.runOnUiThread { listener(result) }
        }

        // Hides the calling fragment and adds the new one on top instead of replacing, so the
        // caller keeps its state and is shown again when the back stack is popped.
        fragmentManager
            .beginTransaction()
            .hide(fragment)
            .add(
                fragment.containerId,
                socialLinkFragment,
                SocialLinkFragment::class.java.simpleName
            )
            .addToBackStack(null)
            .commit()
    }

    @Keep
    @JvmStatic
    fun withdraw(activity: Activity, listener: (result: Result) -> Unit) {
        Logger.d("listener($listener)")

        val onResult = { result: Result ->
            logResult(activity.applicationContext, "AuthUI.withdraw", result)
            Logger.d("result($result)")

            ThreadHelper.runOnUiThread { listener(result) }
        }

        // No token check on this path: the listener is stored and the screen opens whether or not
        // anyone is signed in.
        withdrawListener = onResult

        val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
        intent.putExtra("type", "withdraw")
        activity.startActivity(intent)
    }

    @Keep
    @JvmStatic
    fun withdraw(fragment: Fragment, listener: (result: Result) -> Unit) {
        Logger.d("fragment($fragment) listener($listener)")

        val context = fragment.requireContext()
        val fragmentManager = fragment.requireFragmentManager()

        val withdrawFragment = WithdrawFragment()
        // This callback receives only the result, so the withdraw log carries no provider.
        withdrawFragment.resultCallback = {
            logResult(context, "AuthUI.withdraw", it)
            Logger.d("result($it)")

            ThreadHelper.runOnUiThread { listener(it) }
        }

        fragmentManager
            .beginTransaction()
            .replace(
                fragment.containerId,
                withdrawFragment,
                WithdrawFragment::class.java.simpleName
            )
            .addToBackStack(null)
            .commit()
    }

    @JvmName("notifyLoginResult")
    internal fun notifyLoginResult(result: Result, accessToken: AccessToken?) {
        // The listener is taken and the field cleared before invoking, so a repeated notify, or
        // one made while the listener runs, delivers nothing; with no listener set the result is
        // dropped. Any canceled result is replaced by Result.canceledResult.
        loginListener?.let {
            loginListener = null
            it.invoke(if (result.isCanceled) Result.canceledResult else result, accessToken)
        }
    }

    /**
     * Requires the fragment's view to exist and to sit inside a ViewGroup; otherwise the !! or the
     * cast throws. The parent's id is the container used by the fragment transactions above.
     */
    private val Fragment.containerId: Int
        get() = (this.view!!.parent as ViewGroup).id

    @JvmName("toManageAccountData")
    internal fun User.toManageAccountData(): ManageAccountData {
        return if (isGuest()) {
            // For guests the flags come from a JSON config that must hold both booleans. A missing
            // key throws JSONException and falls back entirely: {"enable_link_account": false}
            // alone gives (true, false), not a partial mix. An empty config also gives (true,
            // false).
            val config = Constants.get("manage_account_config", "")
            val linkPair: Pair<Boolean, Boolean>? = if (config.isNotEmpty()) {
                try {
                    val json = JSONObject(config)
                    val enableLinkAccount = json.getBoolean("enable_link_account")
                    val enableTransferCharacter = json.getBoolean("enable_transfer_character")
                    Pair(enableLinkAccount, enableTransferCharacter)
                } catch (e: JSONException) {
                    null
                }
            } else {
                null
            }

            val (enableLinkAccount: Boolean, enableTransferCharacter: Boolean) = linkPair
                    ?: Pair(true, false)

            // For guests the second argument is true, the third and fourth false and the fifth
            // null; only the last two come from the config.
            ManageAccountData(memberNumber, true, false, false, null, enableLinkAccount, enableTransferCharacter)
        } else {
            // Takes the first provider user whose type is 1; any later matches are ignored.
            val stoveAccountProviderUser = providerUsers.firstOrNull {
                it.type == 1
            }

            // Without such a user the third and fourth arguments are false and the fifth is null;
            // with one, the third is true, a null verifiedEmail becomes false and its email is
            // passed. Non-guests always get true, false for the last two.
            if (stoveAccountProviderUser == null) {
                ManageAccountData(memberNumber, false, false, false, null, true, false)
            } else {
                ManageAccountData(
                    memberNumber, false, true, stoveAccountProviderUser.verifiedEmail ?: false,
                    stoveAccountProviderUser.email, true, false
                )
            }
        }
    }

    private fun logResult(
            context: Context,
            eventKey: String,
            result: Result,
            provider: String? = null
    ) {
        // "provider" is added only when one is given, so the login and withdraw paths log just the
        // result.
        val attributes = JSONObject().apply {
            putIgnoreException("result", result.toJSONObject())
            provider?.let { putIgnoreException("provider", it) }
        }

        Log.add(
            context,
            LogEvent(
                name = eventKey,
                parameters = attributes
            )
        )
    }

    private fun logProviders(context: Context, providers: List<Provider>) {
        // An empty provider list still logs an event, with an empty "providers" array.
        val providerCodes = JSONArray().apply {
            providers.forEach {
                put(it.providerCode)
            }
        }

        val attributes = JSONObject().apply {
            putIgnoreException("providers", providerCodes)
        }

        Log.add(
            context,
            LogEvent(
                name = "AuthUI.providers",
                parameters = attributes
            )
        )
    }
}
