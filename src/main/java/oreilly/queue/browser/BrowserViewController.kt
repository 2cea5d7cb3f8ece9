/*
 * Shows a URL inside an in-app WebView, sending the stored token as request headers, and sends
 * other links to external apps. uiCreated gets a BrowserViewModel scoped to the activity and fills
 * it from the intent extras or from saved state. It then observes didRefresh: each true value sets
 * up the WebView and loads the view model's url. Pull-to-refresh only asks the view model for a
 * new token, so loading happens only through that observer. QueueWebViewClient ties the refresh
 * spinner to page loads and decides which links stay in the WebView. The lifecycle hooks pass
 * pause and resume to the WebView and destroy it on detach.
 */
package oreilly.queue.browser

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.fullstory.instrumentation.InstrumentInjector
import com.quadalor.queue.R

import oreilly.queue.QueueApplication
import oreilly.queue.QueueBaseActivity
import oreilly.queue.QueueViewController
import oreilly.queue.binding.spatula.BindView
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.activity

class BrowserViewController : QueueViewController() {
    @BindView(R.id.webview_browser)
    private var webView: WebView? = null

    @BindView(R.id.toolbar_browser)
    private var toolbar: Toolbar? = null

    @BindView(R.id.swiperefreshlayout_browser)
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    private var browserViewModel: BrowserViewModel? = null
    /**
     * Lazy, so the application lookup runs on first use inside shouldOverrideUrlLoading, when an
     * activity is attached.
     */
    private val staticFileServiceManager by lazy { QueueApplication.from(activity).staticFileServiceManager }

    override fun onActivityPaused(activity: Activity?) {
        super.onActivityPaused(activity)
        webView?.onPause()
    }

    override fun onActivityResumed(activity: Activity?) {
        super.onActivityResumed(activity)
        webView?.onResume()
    }

    override fun uiDetached() {
        super.uiDetached()
        closeWebView()
    }

    /**
     * Detaching before destroy() keeps the view hierarchy from holding a destroyed WebView. After
     * this runs on detach, the field still points at the destroyed instance.
     */
    private fun closeWebView() {
        webView?.apply {
            onPause()
            (parent as ViewGroup?)?.removeView(this)
            destroy()
        }
    }

    override fun createUi(context: Context?): View {
        // With a null root, layout params from the root tag of the layout are not applied.
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_browser, null)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        browserViewModel?.onSaveInstanceState(savedInstanceState)
        // The WebView writes its back/forward history into the same bundle after the view model's
        // state, and uiCreated reads both back from it.
        webView?.saveState(savedInstanceState)
    }

    override fun uiCreated(savedInstanceState: Bundle?) {
        super.uiCreated(savedInstanceState)
        val activity = activity as QueueBaseActivity
        // Scoped to the activity, so every lookup from the same activity gets the same view model
        // instance.
        browserViewModel = ViewModelProvider(activity)[BrowserViewModel::class.java]

        browserViewModel?.didRefresh?.observe(activity) { didRefresh ->
            if (didRefresh) {
                // Runs on each refresh, so settings and clients are set again before every load.
                initializeWebView()
                val jwt = QueueApplication.from(context).preferences.jwt
                val headerMap = Urls.getAuthorizedBrowserHeaderMap(jwt)
                // With no url in the view model, the observer returns and nothing loads.
                val url = browserViewModel?.url ?: return@observe
                webView?.also { local ->
                    InstrumentInjector.trackWebView(local)
                    local.loadUrl(url, headerMap)
                }
            }
        }

        // Fresh start: state comes from the intent extras and the title is the base url. Restored
        // start: the WebView gets its history back and the title is the page it was on.
        if (savedInstanceState == null) {
            val bundle = activity.intent.extras
            if (bundle != null) {
                browserViewModel?.hydrateFromBundle(bundle)
            }
            toolbar?.title = browserViewModel?.url
        } else {
            browserViewModel?.hydrateFromBundle(savedInstanceState)
            webView?.restoreState(savedInstanceState)
            toolbar?.title = webView?.url
        }

        toolbar?.setNavigationOnClickListener {
            // If the activity declares a parent, CLEAR_TOP brings an existing parent forward and
            // clears the activities above it; finish runs either way.
            val upIntent = NavUtils.getParentActivityIntent(activity)
            if (upIntent != null) {
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(upIntent)
            }

            activity.finish()
        }

        swipeRefreshLayout?.setOnRefreshListener {
            toolbar?.title = browserViewModel?.url
            // Asks for a new token; the reload comes through the didRefresh observer, not from
            // this listener.
            browserViewModel?.refreshJwt()
        }

        // The flag is only ever added here, never cleared.
        if (browserViewModel?.keepScreenOn == true) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    private fun initializeWebView() {
        webView?.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Installs the client that drives the spinner and routes links.
            setWebViewClient(QueueWebViewClient())
            webChromeClient = WebChromeClient()
        }
    }

    private fun launchUrlOutsideApp(url: String) {
        // ACTION_VIEW hands the URL to whichever app handles it; if none does, startActivity
        // throws and the link is not opened.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            AppLogger.d("2628", "no app handles url = $url")
        }
    }

    private inner class QueueWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The spinner shows from page start until onPageFinished turns it off.
            swipeRefreshLayout?.isRefreshing = true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            swipeRefreshLayout?.isRefreshing = false
        }

        /**
         * Returning false lets the WebView load the URL itself; returning true means the link was
         * handed to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            AppLogger.d("2628", "shouldOverrideUrlLoading url = $url")

            toolbar?.title = url

            // The base url with one trailing slash appended stays in the WebView without any
            // further checks.
            if (url == "${browserViewModel?.url}/") {
                return false
            }

            val model = browserViewModel

            // A link counts as in-app when the model allows all links or the URL's host is in
            // domainsToHandleInsideApp.
            if (model != null && (model.openLinksInsideApp || model.domainsToHandleInsideApp.contains(
                    request.url.host,
                ))
            ) {
                // Links matching a known site or doc pattern still open in the external browser
                staticFileServiceManager.parsedResources?.apply {
                    sites.forEach {
                        // Slashes in site patterns are escaped before compiling, while doc
                        // patterns compile as they are; matches needs the whole URL to fit the
                        // pattern, not just a part of it.
                        val pattern = it.replace("/", "\\/").toRegex()
                        if (pattern.matches(url)) {
                            launchUrlOutsideApp(url)
                            return true
                        }
                    }

                    docs.forEach {
                        val pattern = it.toRegex()
                        if (pattern.matches(url)) {
                            launchUrlOutsideApp(url)
                            return true
                        }
                    }
                }

                // No site or doc pattern matched, or no parsed resources exist yet, so the link
                // loads in the WebView.
                return false
            }

            // Every link that is not in-app goes to an external app.
            launchUrlOutsideApp(url)
            return true
        }
    }
}
