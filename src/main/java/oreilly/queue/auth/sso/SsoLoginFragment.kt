/*
 * Handles an SSO redirect that arrives as the host activity's intent data. When the view is
 * created, it records the arrival and checks the URI with validateUri. A valid URI goes to the
 * base class's code exchange; otherwise the failed-to-verify message is shown through the base
 * failure dialog. The view is just a loading overlay.
 */
package oreilly.queue.auth.sso

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import oreilly.queue.auth.SsoRedirectTracker
import oreilly.queue.logging.AppLogger
import com.quadalor.queue.R

class SsoLoginFragment : SsoLoginBaseFragment() {

    companion object {

        fun newInstance(): SsoLoginFragment {
            return SsoLoginFragment()
        }

        /**
         * Accepts a non-null URI whose full string starts with oreilly or whose path starts with
         * oauth/complete. Rejecting null is what keeps the uri!! in onViewCreated from throwing.
         */
        fun validateUri(uri: Uri?): Boolean {
            AppLogger.d("2125", "SsoLoginViewController.validateUri, uri = $uri")
            return uri != null && (uri.toString().startsWith("oreilly") || uri.path?.startsWith(
                "oauth/complete"
            ) == true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the container's layout parameters are not applied.
        return LayoutInflater.from(context).inflate(R.layout.included_loading_overlay, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()
        val intent = activity.intent
        val uri = intent.data

        AppLogger.d("2125", "SsoLoginViewController.uiCreated, uri = $uri")

        // Recorded before validation, so rejected URIs are tracked too.
        SsoRedirectTracker().trackReceived()

        if (validateUri(uri)) {
            handleUri(uri!!)
        } else {
            val message = resources.getString(R.string.login_error_failed_to_verify_sso)
            onCodeExchangeFailed(message)
        }
    }
}
