/*
 * Handles the redirect URI that the activity was launched with. uiCreated first lets the base set
 * up its view model and records the redirect as received. It then either passes a valid URI to
 * handleUri or reports a verification failure through onCodeExchangeFailed.
 */
package oreilly.queue.auth

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.quadalor.queue.R

import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.activity
import oreilly.queue.utils.getResources

/**
 * This ViewController handles the SSO redirect uri the app was launched with and hands its
 * authorization code to the base controller for exchange.
 */
@StabilityInferred(parameters = 0)
class SsoLoginViewController : SsoLoginBaseViewController() {

    companion object {
        /**
         * Accepts a non-null URI whose full text contains the literal below. Otherwise it accepts
         * one whose path contains oauth/complete, so a path of /x/oauth/complete passes and a null
         * path fails.
         */
        fun validateUri(uri: Uri?): Boolean {
            AppLogger.d("2125", "SsoLoginViewController.validateUri, uri = ${uri?.buildUpon()?.clearQuery()?.build()}")

            if (uri == null) {
                return false
            }

            if (uri.toString().contains("oreilly")) {
                return true
            }

            val path = uri.path ?: return false
            return path.contains("oauth/complete")
        }
    }

    override fun createUi(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.included_loading_overlay, null)
    }

    override fun uiCreated(savedInstanceState: Bundle?) {
        // Must come first, so that the view model exists before handleUri starts the exchange.
        super.uiCreated(savedInstanceState)

        val uri = activity.intent.data
        AppLogger.d("2125", "SsoLoginViewController.uiCreated, uri = ${uri?.buildUpon()?.clearQuery()?.build()}");

        SsoRedirectTracker().trackReceived()

        if (validateUri(uri)) {
            handleUri(uri!!)
        } else {
            val failedToVerifyLoginError = getResources().getString(R.string.login_error_failed_to_verify_sso)
            onCodeExchangeFailed(failedToVerifyLoginError)
        }
    }
}
