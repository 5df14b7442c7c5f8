/*
 * Hosts a WebView inside a fragment, either as a popup or full-screen layout, that loads a given
 * url with headers and cookies or restores saved state, and reports a result to a callback.
 * onCreateView picks one data-binding layout from viewConfiguration, and every view getter then
 * reads from whichever binding was set, popup first. onActivityCreated wires the JavaScript
 * bridge, the file chooser, page lifecycle and navigation buttons, so it must run after
 * onCreateView. Link taps pass through handleUrlLoading, which sends custom and non-web schemes to
 * other activities and lets http and https load in place. File picking is split between
 * onShowFileChooser and onActivityResult, which share filePathCallback.
 */
package com.fenvozo.view

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.fenvozo.base.log.Logger
import com.fenvozo.base.util.Utils
import com.fenvozo.view.FullWebViewBinding
import com.fenvozo.view.PopupWebViewBinding
import java.net.URISyntaxException

internal class StoveWebViewFragment : Fragment() {

    internal var popupBinding: PopupWebViewBinding? = null
    private var fullBinding: FullWebViewBinding? = null

    /**
     * Read in onCreateView to choose the layout, so it must be set before the view is created;
     * later changes only matter to onConfigurationChanged.
     */
    @JvmField internal var viewConfiguration = ViewConfiguration()

    @JvmField internal var url: String = ""
    internal var headers: Map<String, String> = emptyMap()
    @JvmField internal var cookies: Map<String, String> = emptyMap()
    /**
     * An empty bundle means a fresh load of url with headers and cookies; any content makes
     * onActivityCreated call restoreState instead.
     */
    internal var webViewState: Bundle = Bundle()
    /**
     * Called with true only from the confirm button, and with false from the close button or the
     * page's close message; only the page's close message can fill the map, under the key
     * received_data.
     */
    @JvmField internal var resultCallback: ((Boolean, Map<String, String>) -> Unit)? = null

    //webview
    private var clearHistoryOnFinish = false
    // The page the web view last started; null until one starts, while the page at url loads.
    private var pageUrl: String? = null
    /**
     * Holds the chooser callback between onShowFileChooser and onActivityResult; it is cleared
     * before being answered so it is answered once.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Only one binding is ever set by onCreateView, so these getters return views from that
     * layout, or null before the view exists.
     */
    private val webView: WebView?
        get() = popupBinding?.webView ?: fullBinding?.webView

    private val reloadButton: Button?
        get() = popupBinding?.reloadButton ?: fullBinding?.reloadButton
    private val backButton: Button?
        get() = popupBinding?.backButton ?: fullBinding?.backButton
    private val homeButton: Button?
        get() = popupBinding?.homeButton ?: fullBinding?.homeButton
    private val forwardButton: Button?
        get() = popupBinding?.forwardButton ?: fullBinding?.forwardButton

    private fun setLoadingVisibility(visibility: Int) {
        val view: View? = popupBinding?.loadingView ?: fullBinding?.loadingView
        view?.visibility = visibility
    }

    /**
     * The lint warning about enabling JavaScript is suppressed because the page needs scripts for
     * the bridge below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val webView = webView
        val webSettings = webView?.settings

        val fragment = this
        val context = requireContext()

        // enable javascript
        webSettings?.javaScriptEnabled = true

        // enable localstorage
        webSettings?.domStorageEnabled = true

        // Pages call the bridge as _StoveJSBridge; its callback routes on the name the page sends,
        // and names other than close and load are ignored.
        webView?.addJavascriptInterface(
            StoveJavaScriptInterface(context) { callbackName, data ->
                when (callbackName) {
                    "close" -> {
                        // A null payload gives an empty map; otherwise the text is passed back
                        // under received_data.
                        resultCallback?.invoke(false, data?.let { mapOf("received_data" to it) } ?: emptyMap())
                    }
                    "load" -> {
                        this.webView?.let { view ->
                            Logger.d(data.toString())
                            // Replies carry device and profile data: only a page on url's host gets them.
                            if (Uri.parse(pageUrl ?: url).host == Uri.parse(url).host) {
                                // The payload is treated as a URL or script to load in this same
                                // web view.
                                data?.let { view.loadUrl(it) }
                            }
                        }
                    }
                }
            },
            "_StoveJSBridge",
        )

        webView?.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams,
            ): Boolean {
                // The platform builds the picker intent from the page's accept types; multiple
                // selection is added only when the input asks for it.
                val intent = fileChooserParams.createIntent()
                if (fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                }
                Logger.d("intent($intent)")

                try {
                    this@StoveWebViewFragment.filePathCallback = filePathCallback
                    // The request code has to match the check in onActivityResult, or the chosen
                    // files never reach the page.
                    startActivityForResult(intent, 7999)
                } catch (e: ActivityNotFoundException) {
                    this@StoveWebViewFragment.filePathCallback = null
                    // With no activity able to pick files, null is passed at once so the page's
                    // file input is not left waiting.
                    filePathCallback.onReceiveValue(null)
                }
                // Returning true tells the web view the app owns this chooser request in every
                // case, including the failed start.
                return true
            }
        }

        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView, url: String?) {
                super.onPageFinished(webView, url)
                Logger.d("onPageFinished $url")
                // Set by the home button, so the history is wiped only once the jump to the first
                // entry has finished loading.
                if (clearHistoryOnFinish) {
                    clearHistoryOnFinish = false
                    webView.clearHistory()
                }

                reloadButton?.isEnabled = true
                // Home and back share one rule: both are enabled only when there is an earlier
                // entry.
                homeButton?.isEnabled = webView.canGoBack()
                backButton?.isEnabled = webView.canGoBack()
                forwardButton?.isEnabled = webView.canGoForward()

                // Hides the loading view shown by onPageStarted or by the first load.
                setLoadingVisibility(View.GONE)
            }

            override fun onPageStarted(webView: WebView?, url: String?, bitmap: Bitmap?) {
                super.onPageStarted(webView, url, bitmap)
                Logger.d("onPageStarted $url")
                // Updated on each start so the bridge's host check compares against the page now
                // loading.
                pageUrl = url
                setLoadingVisibility(View.VISIBLE)
            }

            override fun onReceivedError(webView: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(webView, request, error)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Logger.d("onReceivedError (${error?.errorCode})(${error?.description})")
                } else {
                    Logger.d("onReceivedError")
                }
            }

            override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The super call keeps the platform's default handling of the certificate error;
                // this override only adds a log line.
                super.onReceivedSslError(webView, handler, error)
                Logger.d("onReceivedSslError error($error)")
            }

            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                // Only one of the two overloads acts per API level, so each link is handled once;
                // false lets the web view load the link itself.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    Uri.parse(url).let {
                        return handleUrlLoading(fragment, it)
                    }
                }
                return false
            }

            override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    request.url.let {
                        return handleUrlLoading(fragment, it)
                    }
                }
                return false
            }
        }

        // A non-empty saved state skips cookies and headers, since restoreState brings back the
        // pages and history as they were.
        if (webViewState.isEmpty) {
            Logger.d("url($url) headers(${headers.keys}) cookies(${cookies.keys})")

            setLoadingVisibility(View.VISIBLE)

            url.let { url ->
                if (cookies.isNotEmpty()) {
                    Uri.parse(url).host?.let { host ->
                        val cookieManager = CookieManager.getInstance()
                        cookies.forEach {
                            // Each entry becomes a single name=value cookie set on the url's host;
                            // if the url has no host, no cookies are set but the page still loads.
                            cookieManager.setCookie(host, "${it.key}=${it.value}")
                        }
                    }
                }

                webView?.loadUrl(url, headers)
            }
        } else {
            webView?.restoreState(webViewState)
        }

        homeButton?.setOnClickListener {
            this.clearHistoryOnFinish = true
            this.webView?.let {
                // Stepping back by the current index lands on the first history entry; with
                // currentIndex 3 the step is -3, reaching index 0.
                it.goBackOrForward(it.copyBackForwardList().let { list -> -list.currentIndex })
            }
        }
        backButton?.setOnClickListener {
            this.webView?.let {
                if (it.canGoBack()) {
                    it.goBack()
                }
            }
        }
        forwardButton?.setOnClickListener {
            this.webView?.let {
                if (it.canGoForward()) {
                    it.goForward()
                }
            }
        }
        reloadButton?.setOnClickListener {
            this.webView?.reload()
        }

        val closeButton: Button? = popupBinding?.closeButton ?: fullBinding?.closeButton
        closeButton?.setOnClickListener {
            resultCallback?.invoke(false, emptyMap())
        }

        val confirmButton: Button? = popupBinding?.confirmButton ?: fullBinding?.confirmButton
        confirmButton?.setOnClickListener {
            resultCallback?.invoke(true, emptyMap())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.d("onActivityResult requestCode($requestCode) resultCode($resultCode) data($data)")
        if (requestCode == 7999) {
            filePathCallback?.let { callback ->
                filePathCallback = null
                callback.onReceiveValue(
                    data?.clipData?.let { clipData ->
                        (0 until clipData.itemCount).mapNotNull { clipData.getItemAt(it)?.uri }.toTypedArray()
                    } ?: WebChromeClient.FileChooserParams.parseResult(resultCode, data),
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when (viewConfiguration.displayType) {
            DisplayType.Full -> {
                // ignore
            }
            DisplayType.Partial -> {
                // Only the popup layout tracks orientation; the full layout is left as is.
                popupBinding?.orientation = newConfig.orientation
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Any display type other than Full gets the popup layout.
        val binding: ViewDataBinding = when (viewConfiguration.displayType) {
            DisplayType.Full -> {
                FullWebViewBinding.inflate(inflater, container, false).also {
                    it.config = viewConfiguration
                    fullBinding = it
                }
            }
            else -> {
                PopupWebViewBinding.inflate(inflater, container, false).also {
                    it.config = viewConfiguration
                    // Falls back to portrait when the fragment has no context yet.
                    it.orientation = context?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_PORTRAIT
                    popupBinding = it
                }
            }
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()

        webView?.let {
            // pauseTimers pauses JavaScript timers for every web view in the process, not just
            // this one; onResume reverses both calls.
            it.onPause()
            it.pauseTimers()
        }
    }

    override fun onResume() {
        super.onResume()
        webView?.let {
            it.onResume()
            it.resumeTimers()
        }
    }

    companion object {

        /**
         * Returns true when the link was handed off or consumed, and false only for http and https
         * links, which the web view then loads.
         */
        private fun handleUrlLoading(fragment: StoveWebViewFragment, uri: Uri): Boolean {
            Logger.d("handleShouldOverrideUrlLoading url($uri)")

            fun passToMissingWebViewOrCommunity(scheme: String): Boolean {
                Intent(Intent.ACTION_VIEW, uri.buildUpon().scheme(scheme).build())
                    .also { intent -> Utils.startActivityIfPossible(fragment.requireContext(), intent) }
                return true
            }

            when (uri.scheme) {
                "stovewebs" -> {
                    // The link is reopened with https in whatever activity handles it, outside
                    // this web view.
                    return passToMissingWebViewOrCommunity("https")
                }
                "stovecommunitys" -> {
                    // The https form of the link opens in another web view fragment through
                    // ViewUI, and its result is ignored.
                    ViewUI.INSTANCE.showInFragment(
                        fragment,
                        uri.buildUpon().scheme("https").build().toString(),
                    ) { _, _ -> }
                    return true
                }
                "intent" -> {
                    try {
                        Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME).also {
                            // The parsed intent is limited to browsable activities: the named
                            // component and selector are dropped, and all four URI grant flags are
                            // removed from its flags.
                            it.addCategory(Intent.CATEGORY_BROWSABLE)
                            it.component = null
                            it.selector = null
                            it.flags = it.flags and (
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                                    Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                                ).inv()
                            Utils.startActivityIfPossible(fragment.requireContext(), it)
                        }
                    } catch (e: URISyntaxException) {
                        // A malformed intent link is only logged; it still returns true so the web
                        // view does not try to load it.
                        Logger.d(e.toString())
                    }
                    return true
                }
            }

            // Schemes such as tel or mailto are not network URLs, so they go to an outside
            // ACTION_VIEW handler and true is returned.
            if (!URLUtil.isNetworkUrl(uri.toString())) {
                Intent(Intent.ACTION_VIEW, uri).also {
                    Utils.startActivityIfPossible(fragment.requireContext(), it)
                    return true
                }
            }
            return false
        }
    }
}
