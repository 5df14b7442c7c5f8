/*
 * Runs the terms-of-service consent flows and reports their outcome as a Result plus the list of
 * terms. The agree and agreeForRegister entry points fetch the terms through TermsOfService,
 * passing in a handler built from the caller's Activity or Fragment. They also pass a callback
 * that logs the Result as a LogEvent and then posts the caller's listener to the UI thread.
 * launchTermsOfService instead starts AuthUiActivity with extras and keeps its listener in the
 * shared agreementListener field. showTermsWebView and showTermsList place a new fragment in the
 * host fragment's container, hiding the host and adding the change to the back stack so Back
 * brings the host back.
 */
package com.fenvozo.auth.ui.termsofservice

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.fenvozo.auth.termsofservice.TermsOfService
import com.fenvozo.auth.termsofservice.TermsOfServiceData
import com.fenvozo.auth.ui.AuthUiActivity
import com.fenvozo.auth.ui.TermsOfServiceChecker
import com.fenvozo.auth.ui.TermsOfServiceFragment
import com.fenvozo.auth.ui.TermsOfServiceFragment2
import com.fenvozo.auth.ui.TermsOfServiceGate
import com.fenvozo.auth.ui.TermsOfServiceResultHandler2
import com.fenvozo.auth.ui.TermsResultHandler
import com.fenvozo.auth.ui.TermsResultHandler2
import com.fenvozo.base.helper.ThreadHelper
import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.log.Logger
import com.fenvozo.base.result.Result
import com.fenvozo.log.Log
import com.fenvozo.log.LogEvent
import org.json.JSONObject

object TermsOfServiceUI {
    /**
     * Shared by every caller, and each launchTermsOfService call overwrites it, so it holds at
     * most the most recent listener.
     */
    @JvmField
    var agreementListener: ((result: Result, termsOfServiceDataList: List<TermsOfServiceData>) -> Unit)? = null

    fun launchTermsOfService(activity: Activity, termsOfServiceDataList: List<TermsOfServiceData>, isForJoin: Boolean, listener: (result: Result, termsOfServiceDataList: List<TermsOfServiceData>) -> Unit) {
        agreementListener = listener

        // The application context only names the package for the component; the activity itself
        // calls startActivity, so no new-task flag is needed.
        val intent = Intent(activity.applicationContext, AuthUiActivity::class.java).apply {
            putExtra("type", "termsOfService")
            putExtra("isForJoin", isForJoin)
            putExtra("termsOfServiceDataList", termsOfServiceDataList.toTypedArray())
        }

        activity.startActivity(intent)
    }

    @Keep
    @JvmStatic
    fun agree(activity: Activity, listener: (result: Result, termsOfServiceDataList: List<TermsOfServiceData>) -> Unit) {
        Logger.d("activity($activity) listener($listener)")
        // The event is logged before the hand-off, and the listener always runs on the UI thread,
        // whatever thread the fetch finishes on.
        val callback: (Result, List<TermsOfServiceData>) -> Unit = { result, list ->
            logResult(activity.applicationContext, "TermsOfServiceUI.agree", result)
            Logger.d("result($result) list($list)")
            ThreadHelper.runOnUiThread { listener(result, list) }
        }
        // The handler gets both the callback and the activity; the callback is the only path by
        // which the caller's listener is reached.
        TermsOfService.fetch(activity.applicationContext, TermsResultHandler2(callback, activity))
    }

    @Keep
    @JvmStatic
    fun agree(fragment: Fragment, listener: (result: Result, termsOfServiceDataList: List<TermsOfServiceData>) -> Unit) {
        Logger.d("fragment($fragment) listener($listener)")
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // overload must be called while it is attached. The captured context keeps logging working
        // even if the fragment later detaches.
        val context = fragment.requireContext()
        val callback: (Result, List<TermsOfServiceData>) -> Unit = { result, list ->
            logResult(context, "TermsOfServiceUI.agree", result)
            Logger.d("result($result) list($list)")
            ThreadHelper.runOnUiThread { listener(result, list) }
        }
        // Follows the same flow as the Activity overload, but with TermsOfServiceChecker wrapping
        // the fragment.
        TermsOfService.fetch(fragment.requireContext(), TermsOfServiceChecker(callback, fragment))
    }

    @Keep
    @JvmStatic
    fun agreeForRegister(activity: Activity, listener: (result: Result, termsOfServiceDataList: List<TermsOfServiceData>) -> Unit) {
        Logger.d("activity($activity) listener($listener)")
        val callback: (Result, List<TermsOfServiceData>) -> Unit = { result, list ->
            logResult(activity.applicationContext, "TermsOfServiceUI.agreeForRegister", result)
            Logger.d("result($result) list($list)")
            ThreadHelper.runOnUiThread { listener(result, list) }
        }
        // Uses the register variant of the fetch, and its log event is named agreeForRegister so
        // the two flows can be told apart.
        TermsOfService.fetchForRegister(activity.applicationContext, TermsResultHandler(callback, activity))
    }

    @Keep
    @JvmStatic
    fun agreeForRegister(fragment: Fragment, listener: (result: Result, termsOfServiceDataList: List<TermsOfServiceData>) -> Unit) {
        Logger.d("fragment($fragment) listener($listener)")
        val context = fragment.requireContext()
        val callback: (Result, List<TermsOfServiceData>) -> Unit = { result, list ->
            logResult(context, "TermsOfServiceUI.agreeForRegister", result)
            Logger.d("result($result) list($list)")
            ThreadHelper.runOnUiThread { listener(result, list) }
        }
        TermsOfService.fetchForRegister(fragment.requireContext(), TermsOfServiceGate(callback, fragment))
    }

    /**
     * The Result's JSON is nested under the key "result", so the event parameters look like
     * {"result": {...}}.
     */
    fun logResult(context: Context, event: String, result: Result) {
        val jsonObject = JSONObject()
        jsonObject.putIgnoreException("result", result.toJSONObject())
        Log.add(context, LogEvent(event, parameters = jsonObject))
    }

    /**
     * Committing a fragment transaction after the state has been saved throws
     * IllegalStateException, so callers check this first and bail out.
     */
    fun isFragmentUnusable(fragment: Fragment): Boolean {
        return !fragment.isAdded || fragment.isStateSaved
    }

    /**
     * The fragment's view must exist and its parent must be a ViewGroup. Adding to the parent's id
     * puts the new fragment in the same place as the host.
     */
    fun getContainerId(fragment: Fragment): Int {
        return (fragment.view!!.parent as ViewGroup).id
    }

    fun showTermsWebView(fragment: Fragment, url: String, title: String = "", listener: (result: Result) -> Unit) {
        // When no transaction can be made, the listener is still called, with canceledResult, so
        // the caller always receives an answer.
        if (isFragmentUnusable(fragment)) {
            listener.invoke(Result.canceledResult)
            return
        }

        // Using hide instead of replace keeps the host fragment and its state alive.
        // addToBackStack(null) lets Back remove the added fragment and show the host again.
        fragment.requireFragmentManager()
            .beginTransaction()
            .hide(fragment)
            .add(
                getContainerId(fragment),
                TermsOfServiceFragment().apply {
                    this.url = url
                    this.title = title
                    // The fragment's callback may fire on any thread; this hops to the UI thread
                    // before calling the listener.
                    this.resultCallback = { result: Result -> ThreadHelper.runOnUiThread { listener.invoke(result) } }
                },
                TermsOfServiceFragment::class.java.simpleName
            )
            .addToBackStack(null)
            .commit()
    }

    fun showTermsList(fragment: Fragment, terms: List<TermsOfServiceData>, isForJoin: Boolean, listener: (result: Result, termsOfServiceDataList: List<TermsOfServiceData>) -> Unit) {
        fragment.requireFragmentManager()
            .beginTransaction()
            .hide(fragment)
            .add(
                getContainerId(fragment),
                TermsOfServiceFragment2().apply {
                    this.terms = terms
                    this.resultCallback =
                        { result, terms: List<TermsOfServiceData> ->
                            if (result.isSuccessful && !isForJoin) {
                                setRootVisibility(View.VISIBLE)
                                TermsOfService.save(
                                    fragment.requireContext(),
                                    terms,
                                    TermsOfServiceResultHandler2(this, fragment, listener, result, terms)
                                )
                            } else {
                                // Unlike in showTermsWebView, the listener is called here on
                                // whatever thread the fragment's callback runs on.
                                listener.invoke(result, terms)
                            }
                        }
                },
                TermsOfServiceFragment2::class.java.simpleName
            )
            .addToBackStack(null)
            .commit()
    }
}
