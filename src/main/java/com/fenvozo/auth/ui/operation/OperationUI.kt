/*
 * Turns an authentication Result into UI: an alert dialog, a full-screen fragment placed in
 * ViewIds.frame, or a launch of AuthUiActivity, and then reports back through a listener. The two
 * handleResult entry points send network 403 errors through Operation.fetch first. The fragment
 * variant passes the outcome to showErrorAlert, while the activity variant parks its listener in
 * pendingListener and starts AuthUiActivity. showErrorAlert tries server-error codes first, then
 * the auth and google domains, then successful results, and hands off to showNetworkAlert,
 * showNoticeAlert, showUpdateDialog or showWithdrawDialog. Most paths report Result.successResult
 * whatever the user picks.
 */
package com.fenvozo.auth.ui.operation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.fenvozo.auth.Auth
import com.fenvozo.auth.operation.Operation
import com.fenvozo.auth.ui.AppUpdateFragment
import com.fenvozo.auth.ui.AuthUiActivity
import com.fenvozo.auth.ui.ConfirmDialogFragment
import com.fenvozo.auth.ui.LoginNotificationHandler
import com.fenvozo.auth.ui.MaintenanceFragment
import com.fenvozo.auth.ui.NullableResultCallback
import com.fenvozo.auth.ui.ResultSuccessCallback
import com.fenvozo.auth.ui.SanctionFragment
import com.fenvozo.auth.ui.SuccessCallbackAdapter2
import com.fenvozo.auth.ui.SuccessResultCallback
import com.fenvozo.auth.ui.SuccessResultNotifier
import com.fenvozo.auth.ui.StringResourceIds
import com.fenvozo.auth.ui.ActivateAccountHandler
import com.fenvozo.auth.ui.ViewIds
import com.fenvozo.base.localization.Localization
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.base.util.Utils
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent

import java.text.DateFormat
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * A singleton whose only mutable state is pendingListener, so every method can be called
 * statically from Java.
 */
object OperationUI {
    /**
     * Written by the Activity overload of handleResult just before AuthUiActivity starts. It is a
     * single slot, so a later call replaces an earlier listener, and nothing in this object reads
     * or clears it.
     */
    @JvmField
    var pendingListener: ((result: Result) -> Unit)? = null

    /**
     * True when the fragment is detached or past onSaveInstanceState. In either state, showing a
     * dialog or committing a transaction through its manager would throw IllegalStateException, so
     * callers report success instead of showing UI.
     */
    private fun Fragment.isFragmentUnavailable(): Boolean {
        return !isAdded || isStateSaved
    }

    /**
     * Shows nothing itself. AuthUiActivity gets the extras "type" = "alert" and "result", and the
     * caller's listener waits in pendingListener. For a network 403, the Result from
     * Operation.fetch replaces the original one in the extras.
     */
    @JvmStatic
    @Keep
    fun handleResult(activity: Activity, result: Result, listener: (result: Result) -> Unit) {
        if (result.domain == "com.fenvozo.base.network" && result.errorCode == 403) {
            Operation.fetch(activity.applicationContext) { fetchResult ->
                pendingListener = listener
                val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
                intent.putExtra("type", "alert")
                intent.putExtra("result", fetchResult)
                activity.startActivity(intent)
            }
        } else {
            // Set before startActivity so the listener is already in place when the launched
            // activity looks for it.
            pendingListener = listener
            val intent = Intent(activity.applicationContext, AuthUiActivity::class.java)
            intent.putExtra("type", "alert")
            intent.putExtra("result", result)
            activity.startActivity(intent)
        }
    }

    /**
     * Shows the alert in the fragment's own FragmentManager through showErrorAlert. The listener
     * receives whatever showErrorAlert reports, and it gets an immediate success if the fragment
     * cannot host UI.
     */
    @JvmStatic
    @Keep
    fun handleResult(fragment: Fragment, result: Result, listener: (result: Result) -> Unit) {
        if (fragment.isFragmentUnavailable()) {
            listener(Result.successResult)
            return
        }

        if (result.domain == "com.fenvozo.base.network" && result.errorCode == 403) {
            Operation.fetch(fragment.requireContext()) { fetchResult ->
                if (fragment.isFragmentUnavailable()) {
                    listener(Result.successResult)
                } else {
                    // requireFragmentManager returns the manager that hosts this fragment, so
                    // dialogs and replaced content appear beside it.
                    showErrorAlert(fragment.requireContext(), fragment.requireFragmentManager(), fetchResult) { alertResult ->
                        listener(alertResult)
                    }
                }
            }
        } else {
            val context = fragment.requireContext()
            val fragmentManager = fragment.requireFragmentManager()
            showErrorAlert(context, fragmentManager, result) { alertResult ->
                listener(alertResult)
            }
        }
    }

    /**
     * Reads both values from result.userInfo. For example, {"member_no":"42","access_token":"t"}
     * gives Pair(42L, "t"). A null userInfo throws NullPointerException, a missing key throws
     * NoSuchElementException from Map.getValue, and a non-numeric member_no throws
     * NumberFormatException.
     */
    fun extractMemberInfo(result: Result): Pair<Long, String> {
        return with(result.userInfo!!) {
            val memberNo = this.getValue("member_no").toLong()
            val accessToken = this.getValue("access_token")

            return Pair(memberNo, accessToken)
        }
    }

    /**
     * Chooses one UI for the result in a fixed order: saved state, cancellation, server error
     * codes, the auth domain, the google domain, success, and finally the generic network alert.
     * Each branch returns, so at most one of them runs.
     */
    fun showErrorAlert(context: Context, fragmentManager: FragmentManager, result: Result, listener: (result: Result) -> Unit) {
        // After the state is saved, show and commit would throw, so the caller gets success and no
        // UI.
        if (fragmentManager.isStateSaved) {
            listener(Result.successResult)
            return
        }

        // A cancelled operation needs no message and is reported as success.
        if (result.isCanceled) {
            listener(Result.successResult)
            return
        }

        // Branches that only build a ConfirmDialogFragment fall through to the single show call
        // below. Branches that show their own UI return early.
        if (result.isServerError) {
            val alertFragment: ConfirmDialogFragment
            val message: String
            val buttonText: String
            val callback: (Int) -> Unit

            // alertFragment, message, buttonText and callback are vals, so every branch that falls
            // through must assign all four.
            when (result.errorCode) {
                10101 -> {
                    message = context.getString(StringResourceIds.stove_auth_ui_confirm_password_wrong_password)
                    buttonText = context.getString(StringResourceIds.stove_auth_ui_confirm)
                    // The lambda ignores the button index and always reports success.
                    callback = SuccessResultNotifier { _ ->
                        listener(Result.successResult)
                    }
                    alertFragment = ConfirmDialogFragment()
                    alertFragment.title = null
                    alertFragment.message = message
                    alertFragment.positiveText = buttonText
                    alertFragment.negativeText = null
                    alertFragment.neutralText = null
                    alertFragment.dismissListener = callback
                }
                10102 -> {
                    message = context.getString(StringResourceIds.stove_auth_ui_email_alert_check_email_or_password)
                    buttonText = context.getString(StringResourceIds.stove_auth_ui_confirm)
                    callback = ResultSuccessCallback { _ ->
                        listener(Result.successResult)
                    }
                    alertFragment = ConfirmDialogFragment()
                    alertFragment.title = null
                    alertFragment.message = message
                    alertFragment.positiveText = buttonText
                    alertFragment.negativeText = null
                    alertFragment.neutralText = null
                    alertFragment.dismissListener = callback
                }
                10122 -> {
                    // errorMessage must be pipe-separated, as parseSanction expects. On null, the
                    // method returns without calling the listener.
                    val sanction = parseSanction(context, result.errorMessage) ?: return

                    val sanctionFragment = SanctionFragment()
                    sanctionFragment.sanction = sanction
                    // The sanction screen replaces the content of ViewIds.frame without a
                    // back-stack entry, and the listener is not called on this path.
                    fragmentManager.beginTransaction()
                        .replace(ViewIds.frame, sanctionFragment, SanctionFragment::class.java.simpleName)
                        .commit()

                    return
                }
                10140 -> {
                    message = context.getString(StringResourceIds.stove_auth_ui_email_verify_exist)
                    buttonText = context.getString(StringResourceIds.stove_auth_ui_confirm)
                    callback = NullableResultCallback { _ ->
                        listener(Result.successResult)
                    }
                    alertFragment = ConfirmDialogFragment()
                    alertFragment.title = null
                    alertFragment.message = message
                    alertFragment.positiveText = buttonText
                    alertFragment.negativeText = null
                    alertFragment.neutralText = null
                    alertFragment.dismissListener = callback
                }
                10168 -> {
                    message = context.getString(StringResourceIds.stove_auth_ui_email_alert_invalid_password_rules)
                    buttonText = context.getString(StringResourceIds.stove_auth_ui_confirm)
                    callback = SuccessResultCallback { _ ->
                        listener(Result.successResult)
                    }
                    alertFragment = ConfirmDialogFragment()
                    alertFragment.title = null
                    alertFragment.message = message
                    alertFragment.positiveText = buttonText
                    alertFragment.negativeText = null
                    alertFragment.neutralText = null
                    alertFragment.dismissListener = callback
                }
                10172 -> {
                    // Whatever showWithdrawDialog reports, including a canceledResult or a cancel
                    // result, is turned into success here.
                    showWithdrawDialog(context, fragmentManager, result) { _ ->
                        listener(Result.successResult)
                    }
                    return
                }
                10178 -> {
                    val onResult: (Result) -> Unit = { _ ->
                        listener(Result.successResult)
                    }
                    // Records the same event name that showWithdrawDialog records.
                    addLogEvent(context, "view.signin.noti.withdraw")

                    // Here the text shown is the server's own errorMessage, not a localized
                    // string.
                    message = result.errorMessage
                    buttonText = context.getString(StringResourceIds.stove_auth_ui_confirm)
                    callback = LoginNotificationHandler(context, onResult)

                    alertFragment = ConfirmDialogFragment()
                    alertFragment.title = null
                    alertFragment.message = message
                    alertFragment.positiveText = buttonText
                    alertFragment.negativeText = null
                    alertFragment.neutralText = null
                    alertFragment.dismissListener = callback
                }
                11239 -> {
                    val onResult: (Result) -> Unit = { _ ->
                        listener(Result.successResult)
                    }

                    // Only results whose userInfo carries member_no get the two-button
                    // reactivation dialog. All others show the notice alert built from
                    // notice_info.
                    if (result.userInfo?.containsKey("member_no") != true) {
                        showNoticeAlert(context, fragmentManager, result, onResult)
                        return
                    }

                    message = context.getString(StringResourceIds.stove_auth_ui_alert_inactive_message)
                    val confirmText = context.getString(StringResourceIds.stove_auth_ui_alert_inactive_button_confirm)
                    val cancelText = context.getString(StringResourceIds.stove_auth_ui_cancel)

                    // This handler receives every dismissal of the dialog, with the original
                    // result and the FragmentManager.
                    val alertHandler = ActivateAccountHandler(result, context, onResult, fragmentManager)

                    alertFragment = ConfirmDialogFragment()
                    alertFragment.title = null
                    alertFragment.message = message
                    alertFragment.positiveText = confirmText
                    alertFragment.negativeText = cancelText
                    alertFragment.neutralText = null
                    alertFragment.dismissListener = alertHandler
                }
                13004 -> {
                    // Replaces the server's text with a localized one. showNetworkAlert then shows
                    // "[13004] " followed by the link-failed string.
                    val linkFailedResult = Result("com.fenvozo.server", 13004, context.getString(StringResourceIds.stove_auth_ui_link_failed))
                    showNetworkAlert(context, fragmentManager, linkFailedResult) { _ ->
                        listener(Result.successResult)
                    }
                    return
                }
                // These four codes share the notice dialog built from userInfo["notice_info"].
                11245, 11246, 11247, 11248 -> {
                    showNoticeAlert(context, fragmentManager, result) { _ ->
                        listener(Result.successResult)
                    }
                    return
                }
                else -> {
                    // Any other server code shows "[code] errorMessage".
                    showNetworkAlert(context, fragmentManager, result) { _ ->
                        listener(Result.successResult)
                    }
                    return
                }
            }

            // Every dialog in this object uses the tag "alertFragment".
            alertFragment.show(fragmentManager, "alertFragment")

            return
        }

        // Only codes 30004 and 30003 produce UI in this domain. Any other code reports success
        // silently.
        if (result.domain == "com.fenvozo.auth") {
            when (result.errorCode) {
                30004 -> {
                    // The listener is passed on unchanged, so showUpdateDialog decides when it is
                    // called.
                    showUpdateDialog(context, fragmentManager, result, listener)
                }
                30003 -> {
                    // Missing userInfo, a missing maintenance_config, unparseable JSON or any
                    // missing required key all give null.
                    val maintenance = result.userInfo?.let { userInfo ->
                        userInfo["maintenance_config"]?.let { maintenanceConfig ->
                            try {
                                val json = JSONObject(maintenanceConfig)

                                val title = json.getString("notice_title")
                                val startTime = json.getLong("notice_start_dt")
                                val endTime = json.getLong("notice_end_dt")

                                // Uses a medium date style and a short time style in the app's
                                // language locale.
                                val dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Localization.getLanguageLocale(context))
                                // This end time marks a maintenance without a scheduled end
                                val endTimeText = if (endTime == 253402268399000) "" else dateFormat.format(Date(endTime))
                                // Produces "start ~ end", or "start ~ " with an empty end when the
                                // end time is the open-ended marker.
                                val startEndTime = "${dateFormat.format(Date(startTime))} ~ $endTimeText"

                                val message = json.getString("notice_message")
                                val link = json.getString("notice_url")

                                Maintenance(title, startEndTime, message, link)
                            } catch (e: JSONException) {
                                null
                            }
                        }
                    }

                    if (maintenance == null) {
                        listener(Result.successResult)
                        return
                    }

                    val maintenanceFragment = MaintenanceFragment()
                    maintenanceFragment.maintenance = maintenance
                    // The maintenance screen replaces the frame without a back-stack entry, and
                    // the listener is not called.
                    fragmentManager.beginTransaction()
                        .replace(ViewIds.frame, maintenanceFragment, MaintenanceFragment::class.java.simpleName)
                        .commit()
                }
                else -> {
                    listener(Result.successResult)
                }
            }

            return
        }

        if (result.domain == "com.fenvozo.auth.google") {
            // Only 30302 shows the server message in a plain dialog. Other google errors use the
            // network alert with their code.
            if (result.errorCode == 30302) {
                val message = result.errorMessage
                val buttonText = context.getString(StringResourceIds.stove_auth_ui_confirm)
                val callback = SuccessCallbackAdapter2 { _ ->
                    listener(Result.successResult)
                }
                val alertFragment = ConfirmDialogFragment()
                alertFragment.title = null
                alertFragment.message = message
                alertFragment.positiveText = buttonText
                alertFragment.negativeText = null
                alertFragment.neutralText = null
                alertFragment.dismissListener = callback
                alertFragment.show(fragmentManager, "alertFragment")
            } else {
                showNetworkAlert(context, fragmentManager, result) { _ ->
                    listener(Result.successResult)
                }
            }

            return
        }

        // A successful result that reaches this point is checked for an update_config. Without
        // one, showUpdateDialog simply reports success.
        if (result.isSuccessful) {
            showUpdateDialog(context, fragmentManager, result, listener)
            return
        }

        showNetworkAlert(context, fragmentManager, result) { _ ->
            listener(Result.successResult)
        }
    }

    /**
     * Always writes the verbose log line, but records the LogEvent only when a context is present.
     */
    fun addLogEvent(context: Context?, eventName: String) {
        Logger.v("addLogEvent($eventName)")

        if (context == null) {
            return
        }

        Log.add(context, LogEvent(eventName))
    }


    /**
     * Splits on "|", ignores element 0 and anything after element 2. For example, "x|abuse|7 days"
     * becomes the reason label plus two spaces plus "abuse", a newline, then the period label plus
     * two spaces plus "7 days". A missing part leaves its line empty, and the app name becomes the
     * Sanction's first field.
     */
    fun parseSanction(context: Context, errorMessage: String): Sanction? {
        return try {
            val parts = errorMessage.split("|")

            var reasonText = ""
            var periodText = ""

            parts.forEachIndexed { index, part ->
                if (index == 1) {
                    reasonText = context.getString(StringResourceIds.stove_auth_ui_sanction_reason) + "  " + part
                } else if (index == 2) {
                    periodText = context.getString(StringResourceIds.stove_auth_ui_sanction_period) + "  " + part
                }
            }
            val message = "$reasonText\n$periodText"
            val appName = Utils.getAppName(context)

            Sanction(appName, message)
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * The listener may be null. Any button press reports success.
     */
    fun showNetworkAlert(context: Context, fragmentManager: FragmentManager, result: Result, listener: ((result: Result) -> Unit)?) {
        if (fragmentManager.isStateSaved) {
            listener?.invoke(Result.successResult)
            return
        }

        // Only codes 10001 and 10002 in the network domain get the localized network-error text.
        // For example, 10001 shows "[10001] " followed by that text, while other codes show their
        // errorMessage.
        val isNetworkAlert = result.domain == "com.fenvozo.base.network" &&
                (result.errorCode == 10001 || result.errorCode == 10002)

        val message = "[${result.errorCode}] ${if (isNetworkAlert) context.getString(StringResourceIds.stove_auth_ui_alert_network_error) else result.errorMessage}"
        val buttonText = context.getString(StringResourceIds.stove_auth_ui_confirm)

        ConfirmDialogFragment.newInstance(null, message, buttonText, null, null) { _ ->
            listener?.invoke(Result.successResult)
        }.show(fragmentManager, "alertFragment")
    }

    /**
     * A missing notice_info parses as "{}", and optString then yields empty strings, so the dialog
     * still shows. Malformed JSON skips the dialog and reports success.
     */
    fun showNoticeAlert(context: Context, fragmentManager: FragmentManager, result: Result, listener: (result: Result) -> Unit) {
        try {
            val noticeInfo = JSONObject(result.userInfo?.get("notice_info") ?: "{}")
            val title = noticeInfo.optString("notice_title")
            val message = noticeInfo.optString("notice_message")
            val url = noticeInfo.optString("notice_url")
            val link = context.getString(StringResourceIds.stove_auth_ui_login_failed_link)
            val buttonText = context.getString(StringResourceIds.stove_auth_ui_confirm)

            // Buttons in order: confirm, no negative button, and the localized link label as the
            // third button.
            ConfirmDialogFragment.newInstance(
                title,
                message,
                buttonText,
                null,
                link
            ) { which ->
                // Button 3 is the link button that opens the notice page
                if (which == 3) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // NEW_TASK is required because the context may not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    Utils.startActivityIfPossible(context, intent)
                }

                // Runs for every button, including after the link is opened.
                listener(Result.successResult)
            }.show(fragmentManager, "alertFragment")
        } catch (e: JSONException) {
            listener(Result.successResult)
        }
    }

    /**
     * Builds an AppUpdate from the userInfo["update_config"] JSON. update_type "ENFORCE_UPDATE"
     * sets the enforce flag, and the installed version comes from Utils.getAppVersion. A missing
     * config or bad JSON reports success at once.
     */
    fun showUpdateDialog(context: Context, fragmentManager: FragmentManager, result: Result, listener: (result: Result) -> Unit) {
        val appUpdate = result.userInfo?.let { userInfo ->
            userInfo["update_config"]?.let { updateConfig ->
                try {
                    val json = JSONObject(updateConfig)

                    val isEnforce = json.getString("update_type") == "ENFORCE_UPDATE"
                    val currentVersion = Utils.getAppVersion(context)
                    val updateVersion = json.getString("update_version")
                    val link = json.getString("update_url")
                    val appName = Utils.getAppName(context)

                    AppUpdate(isEnforce, currentVersion, updateVersion, link, appName)
                } catch (e: JSONException) {
                    null
                }
            }
        }

        if (appUpdate == null) {
            listener(Result.successResult)
            return
        }

        val appUpdateFragment = AppUpdateFragment()
        appUpdateFragment.appUpdate = appUpdate
        appUpdateFragment.resultCallback = { _ ->
            listener(Result.successResult)
        }
        // Unlike the sanction and maintenance screens, this one is added to the back stack, so
        // Back returns to the previous content.
        fragmentManager.beginTransaction()
            .replace(ViewIds.frame, appUpdateFragment, AppUpdateFragment::class.java.simpleName)
            .addToBackStack(null)
            .commit()
    }

    /**
     * withdraw_request_dt is parsed as epoch milliseconds. A missing or non-numeric value falls
     * back to 0. The date uses the default locale's medium style and is formatted into the title
     * string.
     */
    fun showWithdrawDialog(context: Context, fragmentManager: FragmentManager, result: Result, listener: (result: Result) -> Unit) {
        addLogEvent(context, "view.signin.noti.withdraw")

        val withdrawRequestDt = result.userInfo?.get("withdraw_request_dt") ?: ""
        val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(withdrawRequestDt.toLongOrNull() ?: 0L))

        val title = context.getString(StringResourceIds.stove_auth_ui_alert_withdraw_title, dateFormat)
        val message = context.getString(StringResourceIds.stove_auth_ui_alert_withdraw_message)
        val confirmText = context.getString(StringResourceIds.stove_auth_ui_alert_withdraw_button_confirm)
        val cancelText = context.getString(StringResourceIds.stove_auth_ui_alert_withdraw_button_cancel)

        ConfirmDialogFragment.newInstance(
            title,
            message,
            confirmText,
            cancelText,
            null
        ) { which ->
            // Button 1 cancels the withdrawal request, any other closes the dialog
            if (which == 1) {
                addLogEvent(context, "click.signin.noti.withdraw.cancel")
                // The empty-string fallback applies only when userInfo itself is null.
                val accessToken = result.userInfo?.getValue("access_token") ?: ""
                // On success, the cancel result itself goes to the listener. On failure, a network
                // alert shows the error code first and then reports its own success.
                Auth.cancelWithdrawal(context, accessToken) { cancelResult ->
                    if (cancelResult.isSuccessful) {
                        listener(cancelResult)
                    } else {
                        showNetworkAlert(context, fragmentManager, cancelResult) { alertResult ->
                            listener(alertResult)
                        }
                    }
                }
            } else {
                addLogEvent(context, "click.signin.noti.withdraw.close")
                // Closing reports canceledResult, which lets a caller tell dismissal apart from a
                // completed cancellation.
                listener(Result.canceledResult)
            }
        }.show(fragmentManager, "alertFragment")
    }
}
