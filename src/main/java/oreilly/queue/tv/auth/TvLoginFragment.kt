/*
 * A TV sign-in screen where the user enters an email, requests a pairing code and then types that
 * code to connect. Three view groups (email entry, pairing code entry, pairing message) are shown
 * one at a time, and each forward move pushes the hidden group onto a stack so back presses can
 * step back through them. Button clicks call the AuthenticationViewModel, and results return
 * through two observers registered in onActivityCreated: one for the code request outcome and one
 * for the validation UI state. On a successful login the user is stored on the application, the
 * intent taken from the activity's extras is started, and the activity finishes.
 */
package oreilly.queue.tv.auth

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.quadalor.queue.R

import dagger.hilt.android.AndroidEntryPoint

import java.util.Stack

import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.auth.AuthUiState
import oreilly.queue.auth.AuthenticationViewModel
import oreilly.queue.binding.spatula.BindView
import oreilly.queue.binding.spatula.OnClick
import oreilly.queue.binding.spatula.Spatula
import oreilly.queue.data.entities.auth.User
import oreilly.queue.utils.Ui

@AndroidEntryPoint
class TvLoginFragment : Hilt_TvLoginFragment() {

    /**
     * Started after a successful login; it is read from the hosting activity's extras under
     * Intent.EXTRA_INTENT in onActivityCreated.
     */
    private lateinit var authedIntent: Intent

    @BindView(R.id.tv_activate_email_edittext)
    lateinit var emailEditText: EditText

    @BindView(R.id.tv_pairing_code_edittext)
    lateinit var pairingCodeEditText: EditText

    @BindView(R.id.tv_enter_email_group)
    lateinit var enterEmailGroup: View

    @BindView(R.id.tv_enter_pairing_group)
    lateinit var enterPairingGroup: View

    @BindView(R.id.tv_pairing_message_group)
    lateinit var pairingMessageGroup: View

    @BindView(R.id.tv_send_code_button)
    lateinit var sendCodeButton: Button

    @BindView(R.id.tv_have_code_button)
    lateinit var haveCodeButton: Button

    @BindView(R.id.tv_connect_button)
    lateinit var connectButton: Button

    @BindView(R.id.tv_next_button)
    lateinit var nextButton: Button

    @BindView(R.id.tv_login_progressbar)
    lateinit var loadingSpinner: ProgressBar

    private val authViewModel: AuthenticationViewModel by viewModels()

    /**
     * Text colors for haveCodeButton, loaded from resources; they stay 0 until onActivityCreated
     * or setupInitialViews loads them, and the email watcher reads them.
     */
    private var secondaryButtonTextColor: Int = 0
    private var secondaryButtonDisabledTextColor: Int = 0

    /**
     * Groups hidden by forward navigation, most recent on top; onBackPressed pops them to restore
     * the previous screen.
     */
    private var viewedGroupStack = Stack<View>()
    /**
     * The group on screen now; it starts as the email group in onCreateView and is the one hidden
     * on back or on a successful code request.
     */
    private lateinit var currentVisibleGroup: View

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tv_login, container, false)
        // Binding must run before any @BindView field is read, including enterEmailGroup on the
        // next line.
        Spatula.bind(this, view)

        currentVisibleGroup = enterEmailGroup

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireActivity().apply {
            secondaryButtonTextColor = ContextCompat.getColor(this, R.color.tv_button_secondary_text)
            secondaryButtonDisabledTextColor = ContextCompat.getColor(this, R.color.tv_button_secondary_disabled_text)
            // Both observers use the activity as lifecycle owner, not the fragment's view
            // lifecycle.
            authViewModel.responseOnPairingCodeRequest.observe(this, onPairingCodeRequestObserver)
            authViewModel.uiState.observe(this, uiStateObserver)
            authedIntent = this.intent?.extras?.get(Intent.EXTRA_INTENT) as Intent
        }
    }

    /**
     * Returns true when it handled back by restoring the previous group, false when the stack is
     * empty so the caller can handle it. Example: email then "have code" pushes the email group;
     * back shows email and empties the stack, and the next back returns false.
     */
    fun onBackPressed(): Boolean {
        if (viewedGroupStack.isNotEmpty()) {
            currentVisibleGroup.visibility = View.GONE
            currentVisibleGroup = viewedGroupStack.pop()
            currentVisibleGroup.visibility = View.VISIBLE
            return true
        }
        return false
    }

    //region Click handlers
    @OnClick(R.id.tv_message_resend)
    private fun onMessageResendClicked(v: View) {
        resendPairingCode()
    }

    @OnClick(R.id.tv_pairing_resend)
    private fun onPairingResendClicked(v: View) {
        resendPairingCode()
    }

    @OnClick(R.id.tv_send_code_button)
    private fun onSendCodeButtonClicked(v: View) {
        // The spinner is hidden again by whichever observer receives the result.
        loadingSpinner.visibility = View.VISIBLE
        // The first matching check wins, so a device reported as both TV and tablet is labelled
        // "TV console"; anything else is "phone".
        val device = with(QueueApplication.from(requireActivity())) {
            when {
                isTv() -> "TV console"
                isTablet() -> "tablet"
                else -> "phone"
            }
        }
        val installUuid = QueueApplication.from(requireActivity()).installationSettings.installUuid
        authViewModel.requestPairingCode(installUuid, device, emailEditText.text.toString())
    }

    @OnClick(R.id.tv_have_code_button)
    private fun onHaveCodeButtonClicked(v: View) {
        // Pushing the email group lets back return from pairing entry to email entry.
        viewedGroupStack.push(enterEmailGroup)
        currentVisibleGroup = enterPairingGroup
        enterEmailGroup.visibility = View.GONE
        enterPairingGroup.visibility = View.VISIBLE
        pairingCodeEditText.requestFocus()
    }

    @OnClick(R.id.tv_next_button)
    private fun onNextButtonClicked(v: View) {
        // Moves from the pairing message group to code entry; pushing the message group lets back
        // return to it.
        viewedGroupStack.push(pairingMessageGroup)
        currentVisibleGroup = enterPairingGroup
        pairingMessageGroup.visibility = View.GONE
        enterPairingGroup.visibility = View.VISIBLE
        pairingCodeEditText.requestFocus()
    }

    @OnClick(R.id.tv_connect_button)
    private fun onConnectClicked(v: View) {
        loadingSpinner.visibility = View.VISIBLE
        val isTv = QueueApplication.from(requireActivity()).isTv()
        val installUuid = QueueApplication.from(requireActivity()).installationSettings.installUuid
        // The code is uppercased before validation, so "ab12" is sent as "AB12".
        val pairingCode = pairingCodeEditText.text.toString().uppercase()
        authViewModel.validatePairingCode(isTv, installUuid, pairingCode, emailEditText.text.toString())
    }
    //endregion

    private val onPairingCodeRequestObserver = Observer<Boolean> { pairingCodeRequested ->
        if (pairingCodeRequested)
            // true shows the pairing message group; false flags the email field instead.
            onRequestPairingCodeSuccess()
        else
            onRequestPairingCodeError()
    }

    private val uiStateObserver = Observer<AuthUiState<*>> { uiState ->
        loadingSpinner.visibility = View.GONE
        pairingCodeEditText.error = null
        emailEditText.error = null
        when (uiState) {
            is AuthUiState.Initial -> setupInitialViews()
            is AuthUiState.Success -> logUserIn(uiState.data as User)
            is AuthUiState.Failure -> showError(context?.getString(uiState.res) ?: "Unspecified Error")
            else -> setupInitialViews()
        }
    }

    private fun onRequestPairingCodeError() {
        loadingSpinner.visibility = View.GONE
        // activity is nullable here, so the error can be null when the fragment is detached.
        emailEditText.error = activity?.getString(R.string.tv_login_email_incorrect)
        emailEditText.requestFocus()
    }

    private fun onRequestPairingCodeSuccess() {
        // When a resend comes from the message group itself, nothing is pushed, so back doesn't
        // reopen the same group. Example: from pairing entry, a resend pushes pairing entry, hides
        // it and shows the message group.
        if (currentVisibleGroup != pairingMessageGroup) {
            viewedGroupStack.push(currentVisibleGroup)
            currentVisibleGroup.visibility = View.GONE
        }
        currentVisibleGroup = pairingMessageGroup
        pairingMessageGroup.visibility = View.VISIBLE
        nextButton.requestFocus()
        loadingSpinner.visibility = View.GONE
    }

    private fun logUserIn(user: User?) {
        if (user != null) {
            // The user is stored on the application before the next activity starts.
            QueueApplication.getInstance().user = user
            activity?.let { activity ->
                loadingSpinner.visibility = View.GONE
                // Finishing right after starting removes this login activity from the back stack.
                activity.startActivity(authedIntent)
                activity.finish()
                AnalyticsEvent.Builder()
                    .addEventName("activate_account")
                    .build()
                    .recordFirebaseEvent(activity)
            }
        } else {
            // Errors are shown on the pairing code field, through showError.
            showError("Unspecified error signing user in")
        }
    }

    /**
     * Sends the same request as onSendCodeButtonClicked, reusing the email currently in the field.
     */
    private fun resendPairingCode() {
        loadingSpinner.visibility = View.VISIBLE
        val device = with(QueueApplication.from(requireActivity())) {
            when {
                isTv() -> "TV console"
                isTablet() -> "tablet"
                else -> "phone"
            }
        }
        val installUuid = QueueApplication.from(requireActivity()).installationSettings.installUuid
        authViewModel.requestPairingCode(installUuid, device, emailEditText.text.toString())
    }

    private fun setupInitialViews() {
        requireActivity().apply {
            // Reloads the same colors as onActivityCreated before the email watcher reads them.
            secondaryButtonTextColor = ContextCompat.getColor(this, R.color.tv_button_secondary_text)
            secondaryButtonDisabledTextColor = ContextCompat.getColor(this, R.color.tv_button_secondary_disabled_text)
        }
        // Called for each Initial state, and for any other unrecognized state, through
        // uiStateObserver.
        configureEmailEditText()
        Ui.showKeyboard(emailEditText)
    }

    private fun configureEmailEditText() {
        // Make sure email entered is a valid email pattern
        emailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The whole text must match Patterns.EMAIL_ADDRESS; a partial match such as "a@b"
                // with trailing spaces leaves both buttons disabled.
                if (Patterns.EMAIL_ADDRESS.matcher(s).matches()) {
                    sendCodeButton.isEnabled = true
                    haveCodeButton.isEnabled = true
                    // Only haveCodeButton changes text color; sendCodeButton only toggles enabled.
                    haveCodeButton.setTextColor(secondaryButtonTextColor)
                } else {
                    sendCodeButton.isEnabled = false
                    haveCodeButton.isEnabled = false
                    haveCodeButton.setTextColor(secondaryButtonDisabledTextColor)
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Enable connect only when a pairing code has been entered
        pairingCodeEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty text enables connect; the code's format isn't checked here.
                connectButton.isEnabled = !s.isNullOrEmpty()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    private fun showError(message: String?) {
        // Every error message goes on the pairing code field, whichever step failed; a null
        // message becomes an empty string.
        pairingCodeEditText.error = message ?: ""
    }
}
