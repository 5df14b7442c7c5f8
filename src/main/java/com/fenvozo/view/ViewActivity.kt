/*
 * Shows a queue of web-view requests one fragment at a time, or a single exit popup when the
 * intent's type extra is "exit". Each fragment result or back press logs an exposure entry, then
 * shows the next request or finishes. Finishing stores a close task in finishCallback, which
 * onDestroy runs.
 */
package com.fenvozo.view

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import com.fenvozo.base.json.putIgnoreException
import com.fenvozo.base.localization.Localization

import org.json.JSONArray
import org.json.JSONObject

internal class ViewActivity : AppCompatActivity() {
    private var startTimeMillis = 0L
    @JvmField var finishCallback: (() -> Unit)? = null
    private var type = "normal"

    private val viewRequests = mutableListOf<ViewRequest>()
    private var currentRequest: ViewRequest? = null
    /**
     * Filled from fragment results, only for successful requests whose bottom close button type is
     * Text or DoNotShowWeekText.
     */
    @JvmField val closeButtonRequests = mutableListOf<ViewRequest>()

    /**
     * Holds one object per recordExposure call, with the sequence and the milliseconds since the
     * last show.
     */
    @JvmField val exposureLog = JSONArray()

    @Keep
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(Localization.createConfigurationContext(newBase))
    }

    @Keep
    override fun onBackPressed() {
        when (type) {
            "exit" -> {
                // The exit popup has no sequence, so its exposure is logged as 0 before finishing.
                recordExposure(0)
            }
            else -> {
                val fragmentManager = supportFragmentManager
                // With more than one back-stack entry, the default pop runs and the queue does not
                // advance.
                if (fragmentManager.backStackEntryCount > 1) {
                    super.onBackPressed()
                    return
                }

                val sequence = currentRequest?.sequence ?: 0
                recordExposure(sequence)

                val nextRequest = takeFirstRequest()
                if (nextRequest != null) {
                    // Popping after onSaveInstanceState throws, so in that case the old fragment
                    // stays and the next one is added above it.
                    if (!fragmentManager.isStateSaved) {
                        fragmentManager.popBackStack()
                    }
                    showRequest(nextRequest)
                    return
                }
            }
        }
        finishWithCallback()
    }

    @Keep
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stove_view_activity_main)
        if (savedInstanceState != null) {
            // On recreation the restored fragments are discarded, and because viewRequests lives
            // only in memory the queue is rebuilt from the intent and starts again at its first
            // request.
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            supportFragmentManager.fragments.toList().forEach { supportFragmentManager.beginTransaction().remove(it).commitNow() }
        }

        type = intent.getStringExtra("type") ?: "normal"
        if (type == "exit") {
            // The exit popup does not go through showRequest, so its exposure clock starts here.
            startTimeMillis = SystemClock.elapsedRealtime()
            val fragment = ExitPopupFragment().apply {
                customData = intent.getParcelableExtra<ExitViewData>("exitViewData")
                resultCallback = ViewCloseCallback(this@ViewActivity)
            }
            supportFragmentManager
                .beginTransaction()
                .add(R.id.frame, fragment, ExitPopupFragment::class.java.simpleName)
                .addToBackStack(null)
                .commit()
            return
        }

        loadViewRequests()

        val request = takeFirstRequest()
        if (request == null) {
            finishWithCallback()
            return
        }
        showRequest(request)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared before invoking, so the callback runs at most once.
        finishCallback?.also {
            finishCallback = null
            it.invoke()
        }
    }

    private fun loadViewRequests() {
        intent.getParcelableArrayExtra("viewRequests")?.forEach { viewRequests.add(it as ViewRequest) }
        // Reversed so that removeLastOrNull yields intent order: [A, B, C] becomes [C, B, A], and
        // A is taken first.
        viewRequests.reverse()
    }

    fun recordExposure(sequence: Int) {
        // elapsedRealtime is monotonic, so a start of 1000 and a call at 4500 log 3500 whatever
        // the wall clock does.
        val exposureTimeMillis = SystemClock.elapsedRealtime() - startTimeMillis
        exposureLog.put(
            JSONObject().apply {
                putIgnoreException("sequence", sequence)
                putIgnoreException("exposureTimeMillis", exposureTimeMillis)
            }
        )
    }

    private fun showRequest(request: ViewRequest) {
        startTimeMillis = SystemClock.elapsedRealtime()
        val fragment = StoveWebViewFragment().apply {
            this.url = request.url
            this.viewConfiguration = request.viewConfiguration
            this.headers = request.headers
            this.cookies = request.cookies
            this.resultCallback = { isSuccess, userInfo ->
                if (isSuccess) {
                    request.viewConfiguration.also {
                        if (it.bottomCloseButtonType == BottomCloseButtonType.Text || it.bottomCloseButtonType == BottomCloseButtonType.DoNotShowWeekText) {
                            closeButtonRequests.add(request)
                        }
                    }
                }
                recordExposure(request.sequence ?: 0)

                val nextRequest = takeFirstRequest()
                if (nextRequest == null) {
                    // The last result's userInfo becomes the close task's headers; userInfo from
                    // earlier results is not kept.
                    finishWithCallback(userInfo)
                } else {
                    val fragmentManager = supportFragmentManager
                    if (!fragmentManager.isStateSaved) {
                        fragmentManager.popBackStack()
                    }
                    showRequest(nextRequest)
                }
            }
        }
        supportFragmentManager
            .beginTransaction()
            .add(R.id.frame, fragment, StoveWebViewFragment::class.java.simpleName + ":" + request.sequence)
            .addToBackStack(null)
            .commit()
    }

    @Keep
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            window.decorView.apply { post(SystemUiHider(this)) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Whenever the fullscreen flag is found cleared, a SystemUiHider is posted for the decor
        // view, as onWindowFocusChanged does when focus is gained.
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                val decorView: View = window.decorView
                decorView.post(SystemUiHider(decorView))
            }
        }
    }

    private fun finishWithCallback(resultHeaders: Map<String, String> = emptyMap()) {
        // Only stores the task; it runs from onDestroy once finish has torn the activity down.
        finishCallback = ViewCloseTask(this@ViewActivity, resultHeaders)
        finish()
    }

    private fun takeFirstRequest(): ViewRequest? {
        // Sets currentRequest to the taken request, or to null when the list is empty;
        // onBackPressed reads it for the sequence it logs.
        return viewRequests.removeLastOrNull().also {
            currentRequest = it
        }
    }
}
