/*
 * Base for the SSO login screens. Subclasses pass a redirect URI to handleUri, which starts a code
 * exchange on the shared view model. The uiState observer registered in onViewCreated then acts on
 * the result. Success stores the User, logs in, starts the launcher and finishes the activity.
 * Either error state shows a dialog whose dismissal logs out.
 */
package oreilly.queue.auth.sso

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import com.quadalor.queue.R
import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsHelper
import oreilly.queue.auth.SsoLoginBaseViewModel
import oreilly.queue.data.entities.auth.User
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.Activities
import oreilly.queue.utils.UiState

@AndroidEntryPoint
abstract class SsoLoginBaseFragment : Hilt_SsoLoginBaseFragment() {

    /**
     * Scoped to the host activity, so the exchange state outlives this fragment's view and is
     * shared with other fragments of that activity.
     */
    private val viewModel by activityViewModels<SsoLoginBaseViewModel>()

    /**
     * Returns true only when a non-empty code parameter was found and an exchange started. For
     * example, ?code=abc exchanges abc, while code= or no code returns false without touching the
     * view model.
     */
    protected fun handleUri(uri: Uri): Boolean {
        AppLogger.d("2125", "handle uri: $uri")
        val code = uri.getQueryParameter("code")
        return when {
            code.isNullOrEmpty() -> {
                false
            }
            else -> {
                AppLogger.d("2125", "found code in url: $uri, code=$code")
                viewModel.startCodeExchange(code)
                true
            }
        }
    }

    private fun onCodeExchangeSuccess(application: QueueApplication) {
        // Login runs after the observer has stored the user and before the launcher starts.
        // Finishing the activity keeps the SSO screen from staying behind the launcher.
        application.login()

        val context = requireContext()
        Activities.startLauncherIntentBasedOnDeviceType(context)
        requireActivity().finish()
    }

    protected fun onCodeExchangeFailed(message: String) {
        val context = requireContext()
        val application = QueueApplication.from(context)
        val dialog = application.dialogProvider.showMessage(R.string.error_title, message)
        // When no dialog is returned, nothing is logged, tracked or logged out.
        if (dialog != null) {
            AppLogger.d(2506, "SsoLoginBaseVC login failure")
            AnalyticsHelper.captureLogoutEvent(
                "SsoLoginBaseViewController.handleLoginFailure",
                "SSO login failure: $message",
                this.context
            )

            // Logout and the return to the launcher wait for dismissal, so the message is seen
            // first.
            dialog.setOnDismissListener { /* dialog dismissed */
                application.logout()
                Activities.startLauncherIntentBasedOnDeviceType(application)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.uiState.observe(viewLifecycleOwner) {
            when (it) {
                is UiState.Success<*> -> {
                    // Unchecked cast: a Success whose data is not a User throws
                    // ClassCastException.
                    val user = it.data as User
                    val application = QueueApplication.instance
                    application.user = user
                    onCodeExchangeSuccess(application)
                }
                is UiState.UserAccountStatusError -> {
                    onCodeExchangeFailed(it.uiContent.asString(requireContext()))
                }
                is UiState.Error -> {
                    onCodeExchangeFailed(it.message)
                }
                else -> Unit
            }
        }
    }
}
