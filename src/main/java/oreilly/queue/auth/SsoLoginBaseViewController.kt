/*
 * Turns an SSO authorization code into a signed-in user. Subclasses pass a redirect URI to
 * handleUri, which pulls out the code and asks the shared view model to exchange it. A Success
 * stores the User on the application, logs in, starts the launcher for the device type and
 * finishes the activity. An Error shows a message dialog, and dismissing it logs out and restarts
 * the launcher. uiCreated must run before handleUri, because the view model is only assigned
 * there.
 */
package oreilly.queue.auth

import android.net.Uri
import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.quadalor.queue.R

import oreilly.queue.QueueApplication
import oreilly.queue.QueueViewController
import oreilly.queue.analytics.AnalyticsHelper
import oreilly.queue.data.entities.auth.User
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.Activities
import oreilly.queue.utils.UiState
import oreilly.queue.utils.activity
import oreilly.queue.utils.getFragmentActivity

/**
 * This ViewController exchanges an SSO authorization code for a user and completes the login.
 */
@StabilityInferred(parameters = 0)
abstract class SsoLoginBaseViewController : QueueViewController() {

    /**
     * Assigned in initViewModel. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: SsoLoginBaseViewModel

    private fun initViewModel() {
        val activity = getFragmentActivity()
        val app = QueueApplication.from(activity)

        // Scoped to the hosting activity, which is also the observer's lifecycle owner.
        viewModel = ViewModelProvider(activity).get(SsoLoginBaseViewModel::class.java)
        viewModel.uiState.observe(activity, Observer { state ->
            when (state) {
                is UiState.Success -> {
                    // Success data is cast to User, and the cast throws if it holds anything else.
                    // States other than Success and Error are ignored.
                    app.user = state.data as User
                    onCodeExchangeSuccess(app)
                }
                is UiState.Error -> {
                    onCodeExchangeFailed(state.message)
                }
                else -> {
                }
            }
        })
    }

    protected fun onCodeExchangeSuccess(app: QueueApplication) {
        app.login()
        Activities.startLauncherIntentBasedOnDeviceType(context)
        activity.finish()
    }

    protected fun handleUri(uri: Uri): Boolean {
        // The query carries the authorization code, so it is left out of the log
        AppLogger.d("2125", "handle uri: ${uri.buildUpon().clearQuery().build()}")

        var code: String? = uri.getQueryParameter("code")
        // A missing or empty code returns false. shouldOverrideUrlLoading passes this result on,
        // so the WebView then loads the URL normally.
        if (code.isNullOrEmpty()) {
            return false
        }

        AppLogger.d("2125", "found code in url: ${uri.buildUpon().clearQuery().build()}")
        viewModel.startCodeExchange(code!!)
        return true
    }

    protected fun onCodeExchangeFailed(message: String) {
        val app = QueueApplication.from(context)
        val dialog = app.dialogProvider.showMessage(R.string.error_title, message)

        // The analytics event and the logout on dismiss only happen when the provider returns a
        // dialog.
        if (dialog != null) {
            AppLogger.d(2506, "SsoLoginBaseVC login failure")
            AnalyticsHelper.captureLogoutEvent(
                "SsoLoginBaseViewController.handleLoginFailure",
                "SSO login failure: $message",
                context
            )

            dialog.setOnDismissListener {
                app.logout()
                Activities.startLauncherIntentBasedOnDeviceType(app)
            }
        }
    }

    override fun uiCreated(savedInstanceState: Bundle?) {
        super.uiCreated(savedInstanceState)
        initViewModel()
    }
}
