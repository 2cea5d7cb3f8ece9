package oreilly.queue.auth.sso

import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.security.KeyChain
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quadalor.queue.R
import com.quadalor.queue.databinding.ViewcontrollerSsoLoginBinding
import java.security.PrivateKey
import java.security.cert.X509Certificate
import oreilly.queue.QueueApplication
import oreilly.queue.auth.SsoWebViewLoginActivity
import oreilly.queue.logging.AppLogger
import oreilly.queue.os.DeterminativeAsyncOp

class SsoWebViewFragment : SsoLoginBaseFragment() {

    companion object {
        fun newInstance(): SsoWebViewFragment {
            return SsoWebViewFragment()
        }
    }

    private var _binding: ViewcontrollerSsoLoginBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before the view exists. The page load happens later in the cookie callback, which
        // reads binding, so onCreateView must have run by then.
        clearCookiesAndLoadSsoLoginPage()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {

        _binding = ViewcontrollerSsoLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val relativelayoutLoginProgressFeedback = binding.relativelayoutLoginProgressFeedback
        relativelayoutLoginProgressFeedback.visibility = View.GONE

        val webviewSsoLogin = binding.webviewSsoLogin
        webviewSsoLogin.visibility = View.VISIBLE

        // Routes this web view's navigation, client-certificate and SSL error events through the
        // client defined below.
        webviewSsoLogin.webViewClient = webViewClient

        val settings = binding.webviewSsoLogin.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
    }

    private fun clearCookiesAndLoadSsoLoginPage() {
        val cookieManager = CookieManager.getInstance()
        // Removal is asynchronous, and the callback runs once it finishes. This means the login
        // page always loads with no cookies from an earlier session.
        cookieManager.removeAllCookies(showLoginAfterCookiesClearedCallback)
    }

    private val showLoginAfterCookiesClearedCallback =
        ValueCallback { value: Boolean ->
            loadSsoLoginPage()
        }

    @Suppress("DEPRECATION")
    private fun removeCookieFromManager(manager: CookieManager) {
        manager.removeAllCookie()
    }

    private fun reloadSsoLoginPage() {
        loadSsoLoginPage()
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Only the app's redirect prefix is intercepted. Returning handleUri's result
                // means a redirect without a code is still loaded by the web view. Any other URL
                // returns false and loads normally.
                if (url.startsWith("oreilly://oauth/complete")) {
                    val uri = Uri.parse(url)
                    return handleUri(uri)
                }

                return false
            }

            override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest) {
                val activity = requireActivity()
                // Shows the system alias picker, filtered by the request's issuers, host and port.
                // A dismissed picker gives a null alias, which cancels the request.
                KeyChain.choosePrivateKeyAlias(activity, { alias: String? ->
                    if (alias == null) {
                        request.cancel()
                    } else {
                        // KeyChain.getPrivateKey may not be called on the main thread, so the
                        // lookup runs in KeyChainLookup.
                        KeyChainLookup(request, alias).start()
                    }
                }, null, request.principals, request.host, request.port, null)
            }

            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler,
                error: SslError
            ) {
                // Only SSL_UNTRUSTED is put to the user. Every other error takes the default
                // WebViewClient path, which cancels the load.
                if (error.primaryError == SslError.SSL_UNTRUSTED) {
                    handleUntrustedSslCertError(handler)
                    return
                }
                super.onReceivedSslError(view, handler, error)
            }
        }

    /**
     * Answers one client-certificate request. The background step reads the private key and
     * certificate chain for the chosen alias and proceeds with them. An exception there makes the
     * request ignored instead. No result value is needed, hence Void?.
     */
    private class KeyChainLookup(
        private val mHandler: ClientCertRequest,
        private val mAlias: String
    ) :
        DeterminativeAsyncOp<Void?>() {
        override fun onFailedToGenerateResult(e: Exception) {
            mHandler.ignore()
        }

        override fun generateResultOnBackgroundThread(): Void? {
            val privateKey: PrivateKey? = KeyChain.getPrivateKey(QueueApplication.getInstance(), mAlias)
            val certificateChain: Array<X509Certificate>? =
                KeyChain.getCertificateChain(QueueApplication.getInstance(), mAlias)
            // Called on the background thread with whatever KeyChain returned for the alias.
            mHandler.proceed(privateKey, certificateChain)
            return null
        }

        override fun onResultGenerated(result: Void?) {
            // noop
        }
    }

    private fun handleUntrustedSslCertError(handler: SslErrorHandler) {
        val activity = requireActivity()
        val application = QueueApplication.from(activity)
        val dialogProvider = application.dialogProvider
        // Confirming proceeds past this certificate error. Declining cancels it and finishes the
        // host activity, which ends the login attempt.
        dialogProvider.confirmWithMessage(
            R.string.login_sso_error_untrusted_certificate_confirmation
        ) { ok ->
            when {
                ok -> {
                    handler.proceed()
                }
                else -> {
                    handler.cancel()
                    requireActivity().finish()
                }
            }
        }
    }

    private fun loadSsoLoginPage() {
        AppLogger.d("1336", "loadSsoLoginPage")

        val activity = requireActivity()
        val intent = activity.intent
        // If the EXTRA_URL extra is missing, nothing is loaded.
        val url = intent.getStringExtra(SsoWebViewLoginActivity.EXTRA_URL)

        AppLogger.d("1336", "url = $url")

        if (url != null) {
            binding.webviewSsoLogin.loadUrl(url)
        }
    }
}
