/*
 * Shows the SSO login page in a WebView and watches its navigation for the OAuth completion
 * redirect, which it hands to handleUri. uiCreated hides the progress views, shows the WebView,
 * and installs the client and the settings. uiAttached then clears all cookies and, only after
 * removal reports back, loads the URL from the activity intent. The client asks the user before
 * going past an untrusted certificate. It answers client-certificate requests with a key chosen
 * from the system KeyChain, which KeyChainLookup loads off the main thread.
 */
package oreilly.queue.auth

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.security.KeyChain
import android.security.KeyChainAliasCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.compose.runtime.internal.StabilityInferred

import com.fullstory.instrumentation.InstrumentInjector
import com.quadalor.queue.R

import oreilly.queue.QueueApplication
import oreilly.queue.binding.spatula.BindView
import oreilly.queue.logging.AppLogger
import oreilly.queue.os.DeterminativeAsyncOp
import oreilly.queue.utils.activity

/**
 * This ViewController shows the SSO login page in a WebView and hands the OAuth redirect
 * to the base controller.
 */
@StabilityInferred(parameters = 0)
class SsoWebViewLoginViewController : SsoLoginBaseViewController() {

    @BindView(R.id.relativelayout_login_progress_feedback)
    private var mProgressViewGroup: ViewGroup? = null

    @BindView(R.id.webview_sso_login)
    private var mWebView: WebView? = null

    /**
     * Each attach starts from an empty cookie store, so no earlier session's cookies reach the
     * login page.
     */
    private fun clearCookiesAndLoadSsoLoginPage() {
        CookieManager.getInstance().removeAllCookies(mShowLoginAfterCookiesClearedCallback)
    }

    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            val errorID = error.primaryError

            // Only SSL_UNTRUSTED goes to the user. Every other error takes the default handling,
            // which cancels the load.
            if (errorID == SslError.SSL_UNTRUSTED) {
                handleUntrustedSslCertError(handler)
            } else {
                super.onReceivedSslError(view, handler, error)
            }
        }

        override fun onReceivedClientCertRequest(view: WebView, clientCertRequest: ClientCertRequest) {
            val activity = activity
            // Lets the user pick a key alias that matches the server's principals, host and port.
            // A null alias means nothing was chosen, so the request is cancelled.
            KeyChain.choosePrivateKeyAlias(
                activity,
                KeyChainAliasCallback { alias ->
                    if (alias == null) {
                        clientCertRequest.cancel()
                    } else {
                        KeyChainLookup(clientCertRequest, alias).start()
                    }
                },
                null,
                clientCertRequest.principals,
                clientCertRequest.host,
                clientCertRequest.port,
                null
            )
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning true stops the WebView from loading the redirect. If the redirect has no
            // code, handleUri returns false and the WebView loads it.
            if (url.contains("oreilly://oauth/complete")) {
                val uri = Uri.parse(url)
                return handleUri(uri)
            }

            return false
        }
    }

    // Cookie removal is asynchronous, so the login page is loaded once it has finished.
    private val mShowLoginAfterCookiesClearedCallback = ValueCallback<Boolean> {
        // Runs whatever the removal result is, because the Boolean is not read.
        loadSsoLoginPage()
    }

    private fun handleUntrustedSslCertError(handler: SslErrorHandler) {
        val confirmationMessage = R.string.login_sso_error_untrusted_certificate_confirmation
        val activity = activity
        QueueApplication.from(activity).dialogProvider.confirmWithMessage(confirmationMessage) { userHasConfirmedTrust ->
            if (userHasConfirmedTrust) {
                handler.proceed()
            } else {
                handler.cancel()
                // Declining cancels the load and finishes the activity, which ends the login.
                this.activity.finish()
            }
        }
    }

    private fun loadSsoLoginPage() {
        AppLogger.d("1336", "loadSsoLoginPage")

        val url = activity.intent.getStringExtra(SsoWebViewLoginActivity.EXTRA_URL)
        AppLogger.d("1336", "url = $url")

        val webView = mWebView!!
        InstrumentInjector.trackWebView(webView)
        // Both the extra and the WebView are forced non-null, so the activity must supply
        // EXTRA_URL.
        webView.loadUrl(url!!)
    }

    override fun createUi(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_sso_login, null)
    }

    override fun uiAttached() {
        super.uiAttached()
        clearCookiesAndLoadSsoLoginPage()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun uiCreated(savedInstanceState: Bundle?) {
        super.uiCreated(savedInstanceState)

        mProgressViewGroup!!.visibility = View.GONE
        mWebView!!.visibility = View.VISIBLE

        // The client is installed here, before uiAttached loads the page, so the first navigation
        // already passes through it.
        InstrumentInjector.setWebViewClient(mWebView, mWebViewClient)

        val settings = mWebView!!.settings
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.databaseEnabled = true
        settings.domStorageEnabled = true
    }

    /**
     * Fetches the private key and certificate chain for the chosen alias on a background thread
     * and answers the request with them. Any exception makes the request ignored instead.
     */
    private class KeyChainLookup(
        private val mHandler: ClientCertRequest,
        private val mAlias: String
    ) : DeterminativeAsyncOp<Void?>() {

        override fun generateResultOnBackgroundThread(): Void? {
            val app = QueueApplication.instance
            val privateKey = KeyChain.getPrivateKey(app, mAlias)
            val certificateChain = KeyChain.getCertificateChain(app, mAlias)
            mHandler.proceed(privateKey, certificateChain)
            return null
        }

        override fun onResultGenerated(v: Void?) {}
        override fun onFailedToGenerateResult(e: Exception) {
            mHandler.ignore()
        }
    }
}
