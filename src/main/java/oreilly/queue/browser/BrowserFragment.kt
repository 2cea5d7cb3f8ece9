/*
 * Shows a web page in a WebView, with the page address and options held in a BrowserViewModel
 * shared with the activity. The model is filled from the intent on first creation, and from the
 * saved bundle after recreation. The page loads only when didRefresh reports true, which
 * pull-to-refresh brings about through refreshJwt. BrowserWebViewClient ties the refresh spinner
 * to page loads and decides, link by link, whether the WebView keeps a link or another app opens
 * it.
 */
package oreilly.queue.browser

import android.content.ActivityNotFoundException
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
import androidx.fragment.app.activityViewModels
import com.quadalor.queue.databinding.FragmentBrowserBinding
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.logging.AppLogger

/**
 * Shows a web page signed in with the user's token, reloaded on pull after the token is
 * refreshed; links leave for the device's browser unless the page may keep them.
 */
@AndroidEntryPoint
class BrowserFragment : Hilt_BrowserFragment() {

    private var _binding: FragmentBrowserBinding? = null
    private val binding get() = _binding!!
    private val viewModel: BrowserViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBrowserBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        if (savedInstanceState == null) {
            // With no extras, the model is left as it was.
            activity.intent.extras?.let { viewModel.hydrateFromBundle(it) }
            binding.toolbarBrowser.title = viewModel.url
        } else {
            viewModel.hydrateFromBundle(savedInstanceState)
            // After recreation, the WebView's history also comes from the bundle, and the title
            // shows the page actually on screen rather than the start URL.
            binding.webviewBrowser.restoreState(savedInstanceState)
            binding.toolbarBrowser.title = binding.webviewBrowser.url
        }
        binding.webviewBrowser.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = BrowserWebViewClient()
            webChromeClient = WebChromeClient()
        }
        // The page loads once the token refresh has reported back, with a header of the new token.
        viewModel.didRefresh.observe(viewLifecycleOwner) { didRefresh ->
            if (didRefresh && viewModel.url.isNotEmpty()) {
                // Read at load time, so the header carries the token stored by the latest refresh.
                val jwt = QueueApplication.from(activity).preferences.jwt
                binding.webviewBrowser.loadUrl(viewModel.url, Urls.getAuthorizedBrowserHeaderMap(jwt))
            }
        }
        binding.toolbarBrowser.setNavigationOnClickListener { activity.finish() }
        binding.swiperefreshlayoutBrowser.setOnRefreshListener {
            // The title goes back to the start URL, because the reload loads that URL, not the
            // page shown now.
            binding.toolbarBrowser.title = viewModel.url
            viewModel.refreshJwt()
        }
        // The flag stays on the window for the activity's lifetime; nothing here clears it.
        if (viewModel.keepScreenOn) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.onSaveInstanceState(outState)
        // State may be saved after the view is gone, so the WebView's state is saved only while
        // the binding still exists.
        _binding?.webviewBrowser?.saveState(outState)
    }

    override fun onDestroyView() {
        // After destroy the WebView must not be used, so the binding is dropped straight
        // afterwards.
        binding.webviewBrowser.destroy()
        _binding = null
        super.onDestroyView()
    }

    private inner class BrowserWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            // Null-safe, since these callbacks can arrive after onDestroyView has cleared the
            // binding.
            _binding?.swiperefreshlayoutBrowser?.isRefreshing = true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            _binding?.swiperefreshlayoutBrowser?.isRefreshing = false
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            val url = request.url.toString()
            // The title follows every link tapped, including ones handed to other apps.
            binding.toolbarBrowser.title = url
            // The start URL with a trailing slash stays in the WebView: a start URL ending "/docs"
            // keeps a link ending "/docs/". The start URL itself, without the slash, goes on to
            // the checks below.
            if (url == "${viewModel.url}/") return false
            // Links the page may keep stay, unless the app's known sites or docs should open them.
            val resources = QueueApplication.from(requireContext()).staticFileServiceManager.parsedResources
            // Before a site pattern becomes a regex, each "/" in it is written as "\/"; doc
            // patterns are used as written. A pattern must match the whole URL, and when no
            // resources are loaded this rule sends nothing outside.
            val opensOutside = resources != null &&
                (resources.sites.any { it.replace("/", "\\/").toRegex().matches(url) } ||
                    resources.docs.any { it.toRegex().matches(url) })
            // A link stays only when it matches no site or doc pattern and either all links stay
            // or its host is listed; a listed host that matches a pattern still leaves.
            if (!opensOutside &&
                (viewModel.openLinksInsideApp || viewModel.domainsToHandleInsideApp.contains(request.url.host))
            ) {
                return false
            }
            // If no app handles the link, startActivity throws and the link is not opened.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: ActivityNotFoundException) {
                AppLogger.d("2628", "no app handles url = $url")
            }
            // true stops the WebView from loading the link itself, whether or not another app took
            // it.
            return true
        }
    }
}
