/*
 * Draws the sign-in flow from AuthenticationViewModel's state. Inputs and buttons send events to
 * the view model, and its uiState, socialProviders and identityProviders drive which page and
 * which buttons show. The single action button acts on the current screen name, so the same tap
 * checks the e-mail, signs in with a password, or opens SSO. Social sign-in goes through a browser
 * tab tracked by SsoRedirectTracker, whose pending redirect is checked on every resume. A Success
 * state hands the user to the application and moves on to the launcher.
 */
package oreilly.queue.auth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.viewModels
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentUnifiedAuthBinding
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.auth.User
import oreilly.queue.feedback.Feedback
import oreilly.queue.networking.BaseUrls
import oreilly.queue.utils.Activities
import oreilly.queue.widget.AuthOrmTextInputLayout

/**
 * The sign-in screen: the e-mail is looked up first, then the user signs in with a password, with
 * their organisation's identity provider (SSO) or with a social account.
 */
@AndroidEntryPoint
class UnifiedAuthFragment : Hilt_UnifiedAuthFragment() {

    companion object {
        /**
         * Passed through BaseUrls.of before it is opened, so the page shown is that call's result
         * rather than this constant as written.
         */
        private const val PASSWORD_RESET_URL = "https://learning.example/accounts/password/reset/"

        fun newInstance() = UnifiedAuthFragment()
    }

    private var _binding: FragmentUnifiedAuthBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to this fragment, so the form and the current page survive configuration changes.
     */
    private val viewModel: AuthenticationViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUnifiedAuthBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation, the text and page saved by onDestroyView are put back. The listeners are
        // attached only after this, so these setText calls send no input events.
        if (savedInstanceState != null) {
            val form = viewModel.formState()
            binding.authOrmEditTextCredentials.setText(form.email)
            binding.inputPassword.setText(form.password)
            viewModel.setUiStateFromSavedStateHandle()
        }
        // Each change of the text is copied into the view model, and a keyboard search on either
        // field acts like the action button.
        binding.authOrmEditTextCredentials.listener = inputListener { viewModel.onEvent(AuthUiEvent.OnEmailInput(it)) }
        binding.inputPassword.listener = inputListener { viewModel.onEvent(AuthUiEvent.OnPasswordInput(it)) }
        binding.buttonLoginAction.setOnClickListener { onLoginAction() }
        binding.buttonCancel.setOnClickListener { viewModel.onEvent(AuthUiEvent.OnCancelClick) }
        binding.textviewUnifiedAuthPasswordLogin.setOnClickListener {
            viewModel.onEvent(AuthUiEvent.OnSignInWithPasswordClick)
        }
        binding.textviewUnifiedAuthForgotPassword.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(BaseUrls.of(PASSWORD_RESET_URL))))
        }
        binding.textviewUnifiedAuthContactSupport.setOnClickListener { Feedback.sendFeedbackEmail(requireActivity()) }
        // The position indexes the name list built from identityProviders below, so the view model
        // must read it against the same provider order.
        binding.identityProvidersDropdown.setOnItemClickListener { _, _, position, _ ->
            viewModel.onIdentityProviderSelected(position)
        }
        // render runs for every new state, and also for the one already held when observing
        // starts, so a restored state draws its page again.
        viewModel.uiState.observe(viewLifecycleOwner) { render(it) }
        viewModel.socialProviders.observe(viewLifecycleOwner) { showSocialProviders(it.orEmpty()) }
        // Only the providers' names appear in the dropdown; a selection reports back its position.
        viewModel.identityProviders.observe(viewLifecycleOwner) { providers ->
            binding.identityProvidersDropdown.setAdapter(
                ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, providers.map { it.name })
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs each time this screen returns to the front. If a social sign-in was sent and no
        // redirect cleared the tracker, a failure event is recorded and the record is wiped.
        SsoRedirectTracker(requireContext()).checkRedirectReceived()
    }

    override fun onDestroyView() {
        // Hands the current text and errors to the view model before the views are released, so
        // onViewCreated can restore them; a missing error is saved as an empty string.
        binding.run {
            viewModel.onEvent(
                AuthUiEvent.OnDestroyView(
                    email = authOrmEditTextCredentials.text,
                    password = inputPassword.text,
                    emailError = authOrmEditTextCredentials.error?.toString() ?: "",
                    passwordError = inputPassword.error?.toString() ?: "",
                    hasPasswordError = inputPassword.hasError(),
                    hasEmailError = authOrmEditTextCredentials.hasError(),
                )
            )
        }
        // Released after the view model has its copy; later access to binding throws until
        // onCreateView runs again.
        _binding = null
        super.onDestroyView()
    }

    private fun inputListener(onInput: (String) -> Unit) = object : AuthOrmTextInputLayout.Listener {
        override fun onSearchExecuted(query: String): Boolean {
            // Returning true marks the keyboard action as handled, so it goes no further.
            onLoginAction()
            return true
        }

        override fun onSearchViewFocusChange(v: View, hasFocus: Boolean) {}
        override fun onEndIconTapped() {}
        override fun onSearchQueryChanged(query: CharSequence) = onInput(query.toString())
        override fun afterSearchQueryChanged() {}
    }

    /**
     * The one action button looks the e-mail up, signs in with the password, or opens the chosen
     * identity provider, depending on the page shown.
     */
    private fun onLoginAction() {
        // Any earlier failure text is hidden before the new attempt starts.
        binding.textviewLoginError.visibility = View.GONE
        // Any screen name other than Password or the two SSO pages, Initial included, counts as
        // the e-mail page.
        when (viewModel.currentScreenName) {
            AuthUiState.Password.name -> viewModel.performEmailPassSignIn()
            // When there is no login URL, the tap does nothing.
            AuthUiState.SingleSso.name, AuthUiState.MultiSso.name -> viewModel.loginUrl?.let { openSso(it) }
            else -> {
                val email = binding.authOrmEditTextCredentials.text.trim()
                // An address that fails the pattern shows an error on the field and starts no
                // lookup.
                if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    binding.authOrmEditTextCredentials.error = null
                    viewModel.onEvent(AuthUiEvent.OnEmailInput(email))
                    // The e-mail event goes first, so the lookup reads the checked, trimmed text.
                    viewModel.determineAuthenticationType()
                } else {
                    binding.authOrmEditTextCredentials.error = getString(R.string.login_error_invalid_email)
                }
            }
        }
    }

    private fun render(state: AuthUiState<*>) {
        // The button spins only for Loading; every other state stops it.
        binding.buttonLoginAction.isLoading = state is AuthUiState.Loading
        // Success expects its data to be a User, and Failure shows its string resource. Every
        // other state except Loading is drawn as a page, chosen by its name.
        when (state) {
            is AuthUiState.Success<*> -> signIn(state.data as User)
            is AuthUiState.Failure -> {
                binding.textviewLoginError.setText(state.res)
                binding.textviewLoginError.visibility = View.VISIBLE
            }
            is AuthUiState.Loading -> Unit
            else -> showPage(state.name)
        }
    }

    private fun showPage(name: String) {
        // Each view depends on whether the page is Initial, Password or SSO (single or multi). Any
        // other name hides every page part, disables the e-mail and shows Cancel with the Continue
        // label.
        val isInitial = name == AuthUiState.Initial.name
        val isPassword = name == AuthUiState.Password.name
        val isSso = name == AuthUiState.SingleSso.name || name == AuthUiState.MultiSso.name
        binding.apply {
            unifiedAuthInitialContent.visibility = if (isInitial) View.VISIBLE else View.GONE
            // The e-mail can be edited only on the first page; later pages keep it fixed while the
            // chosen method is shown.
            authOrmEditTextCredentials.isEnabled = isInitial
            inputPassword.visibility = if (isPassword) View.VISIBLE else View.GONE
            textviewUnifiedAuthForgotPassword.visibility =
                if (isPassword && viewModel.canResetPassword()) View.VISIBLE else View.GONE
            containerIdentityProvidersDropdown.visibility =
                if (name == AuthUiState.MultiSso.name) View.VISIBLE else View.GONE
            textviewUnifiedAuthPasswordLogin.visibility =
                if (isSso && viewModel.passwordAuthAllowed.value == true) View.VISIBLE else View.GONE
            buttonCancel.visibility = if (isInitial) View.GONE else View.VISIBLE
            buttonLoginAction.text = getString(
                when {
                    isPassword -> R.string.login_sign_in
                    isSso -> R.string.login_sign_in_with_sso
                    else -> R.string.login_continue
                }
            )
        }
    }

    private fun showSocialProviders(providers: Map<String, String>) {
        // An empty map hides the whole row of social buttons.
        binding.linearlayoutSocialAuth.visibility = if (providers.isEmpty()) View.GONE else View.VISIBLE
        // A provider's button shows only when the map has a URL under provider.value; for example,
        // a map with only the Google key shows just the Google button. Keys for other providers
        // are ignored.
        mapOf(
            AuthenticationViewModel.SsoAuthProvider.GOOGLE to binding.buttonGoogleSso,
            AuthenticationViewModel.SsoAuthProvider.FACEBOOK to binding.buttonFacebookSso,
            AuthenticationViewModel.SsoAuthProvider.LINKEDIN to binding.buttonLinkedinSso,
        ).forEach { (provider, button) ->
            val url = providers[provider.value]
            button.visibility = if (url == null) View.GONE else View.VISIBLE
            // The listener is set on hidden buttons too; their url is null, so a tap does nothing.
            button.setOnClickListener { url?.let { openSocialSignIn(it) } }
        }
    }

    /**
     * A social account signs in in a browser tab, whose redirect comes back to [SsoLoginActivity].
     */
    private fun openSocialSignIn(url: String) {
        // Recorded before launching, so if no redirect clears it, the next onResume reports the
        // failure with this URL.
        SsoRedirectTracker(requireContext()).trackSent(url)
        CustomTabsIntent.Builder().build().launchUrl(requireContext(), Uri.parse(url))
    }

    /**
     * The identity provider's page signs in inside the app; its redirect carries the code to exchange.
     */
    private fun openSso(url: String) {
        // Unlike the social path, no redirect tracking is recorded for this path.
        startActivity(
            Intent(requireContext(), SsoWebViewLoginActivity::class.java)
                .putExtra(SsoWebViewLoginActivity.EXTRA_URL, url)
        )
    }

    private fun signIn(user: User) {
        // The user is stored and logged in on the application before the launcher starts, so the
        // next screen finds the session. The sign-in activity is then finished, so Back does not
        // return to it.
        val application = QueueApplication.from(requireContext())
        application.user = user
        application.login()
        Activities.startLauncherIntentBasedOnDeviceType(application)
        requireActivity().finish()
    }
}
