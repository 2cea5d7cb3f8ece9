/*
 * Runs the sign-in flow by publishing one AuthUiState at a time as LiveData. It decides from an
 * email which sign-in route applies and then performs password, pairing-code or SSO sign-in
 * through UserRepositoryV2. Each async action launches on viewModelScope, and most of them post
 * Loading first. They then post Success, or a Failure whose message resource comes from
 * AuthenticationExceptionHandlerUseCase. Form input lives in a local FormState and is mirrored
 * into SavedStateHandle, where OnDestroyView stores a full snapshot that
 * setUiStateFromSavedStateHandle later reads to restore the screen. canResetPassword and loginUrl
 * depend on values set by determineAuthenticationType, so they are meaningful only after it
 * finishes.
 */
package oreilly.queue.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quadalor.queue.R

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

import oreilly.queue.data.entities.auth.UserAccountStatusException
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.UserRepositoryV2
import oreilly.queue.data.sources.UserRepositoryV2.AuthenticationType
import oreilly.queue.data.sources.UserRepositoryV2.AuthenticationType.MULTI_SSO
import oreilly.queue.data.sources.UserRepositoryV2.AuthenticationType.PAIRING_CODE
import oreilly.queue.data.sources.UserRepositoryV2.AuthenticationType.PASSWORD
import oreilly.queue.data.sources.UserRepositoryV2.AuthenticationType.SINGLE_SSO
import oreilly.queue.data.sources.remote.auth.IdentityProvider
import oreilly.queue.logging.AppLogger

@HiltViewModel
class AuthenticationViewModel @Inject constructor(
    private val userRepository: UserRepositoryV2,
    private val authenticationExceptionHandlerUseCase: AuthenticationExceptionHandlerUseCase,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Starts at Initial, so currentScreenName is never empty before the first update; the also
     * block logs once, when the view model is constructed.
     */
    private val _uiState = MutableLiveData<AuthUiState<*>>(AuthUiState.Initial).also {
        AppLogger.d("2198", "init AuthenticationViewModel")
    }
    /**
     * Local copy of the form; it is the fallback for formState() while SavedStateHandle holds no
     * snapshot yet.
     */
    private var formState: FormState = FormState()
    val uiState: LiveData<AuthUiState<*>> get() = _uiState
    private val _socialProviders = MutableLiveData<Map<String, String>?>()
    private val _identityProviders = MutableLiveData<List<IdentityProvider>>()
    private val _passwordAuthAllowed = MutableLiveData(false)

    private val _responseOnPairingCodeRequest = MutableLiveData<Boolean>()

    /**
     * Providers are loaded as soon as the view model exists, so observers of socialProviders get a
     * value without an explicit call.
     */
    init {
        fetchSocialAuthProviders()
    }

    val loginUrl: String? get() = _loginUrl

    val responseOnPairingCodeRequest: LiveData<Boolean> get() = _responseOnPairingCodeRequest

    val socialProviders: LiveData<Map<String, String>?> get() = _socialProviders
    val identityProviders: LiveData<List<IdentityProvider>> get() = _identityProviders
    val passwordAuthAllowed: LiveData<Boolean> get() = _passwordAuthAllowed

    /**
     * Prefers the saved snapshot, which is written on OnDestroyView and then kept current by input
     * events, over the local field.
     */
    fun formState(): FormState = savedStateHandle.get<FormState>(KEY_FORM_DATA) ?: formState

    private var authenticationType: AuthenticationType = PASSWORD

    private fun updateUiState(uiState: AuthUiState<*>) {
        _uiState.value = uiState
    }

    val currentScreenName: String
        get() = uiState.value?.name ?: ""

    /**
     * Publishes the stored providers first so the UI has something at once, then replaces them
     * with fetched ones; if the fetch throws, the stored value stays published, and if the read
     * throws, the fetch is skipped.
     */
    fun fetchSocialAuthProviders() {
        viewModelScope.launch {
            try {
                AppLogger.d("3442", "reading social providers")
                _socialProviders.value = userRepository.readSocialProviders()
                AppLogger.d("3442", "fetching social providers")
                _socialProviders.value = userRepository.fetchSocialProviders()
            } catch (e: Exception) {
                AppLogger.d("3442", "error fetching social providers ${e.message}")
            }
        }
    }

    fun onEvent(
        event: AuthUiEvent,
    ) {
        when (event) {
            is AuthUiEvent.OnEmailInput -> {
                // When nothing is saved yet, data?.copy yields null, so the key holds null and
                // only the local formState keeps the email.
                val data = savedStateHandle.get<FormState>(KEY_FORM_DATA)
                savedStateHandle[KEY_FORM_DATA] = data?.copy(
                    email = event.email
                )
                formState = formState.copy(email = event.email)
            }

            is AuthUiEvent.OnPasswordInput -> {
                formState = formState.copy(password = event.password)
                val data = savedStateHandle.get<FormState>(KEY_FORM_DATA)
                savedStateHandle[KEY_FORM_DATA] = data?.copy(
                    password = event.password
                )
            }

            is AuthUiEvent.OnCancelClick -> updateUiState(AuthUiState.Initial)

            is AuthUiEvent.OnDestroyView -> {
                // Arguments are positional, so they must follow FormState's constructor order; the
                // last one records the screen name that setUiStateFromSavedStateHandle maps back
                // to a state.
                formState = formState.copy(
                    event.email,
                    event.password,
                    event.emailError,
                    event.passwordError,
                    event.hasPasswordError,
                    event.hasEmailError,
                    uiState.value?.name ?: ""
                )
                savedStateHandle[KEY_FORM_DATA] = formState
            }

            is AuthUiEvent.OnSignInWithPasswordClick -> updateUiState(AuthUiState.Password)

            else -> { }
        }
    }

    /**
     * Reads the currently published list; a null list leaves loginUrl null, and a position outside
     * the list throws from List.get.
     */
    fun onIdentityProviderSelected(position: Int) {
        _loginUrl = identityProviders.value?.get(position)?.url
    }

    /**
     * Uses the local formState's email, not formState(), for the lookup.
     */
    fun determineAuthenticationType() {
        viewModelScope.launch {
            updateUiState(AuthUiState.Loading(currentScreenName))
            try {
                // Stored so that canResetPassword can answer later without another lookup.
                authenticationType = userRepository.performLookup(formState.email)
                // Providers and the password flag are published before the new UI state, so a
                // screen reacting to the state change already sees them.
                _identityProviders.value = userRepository.identityProviders
                _passwordAuthAllowed.value = userRepository.passwordAuthAllowed
                updateUiState(
                    when (authenticationType) {
                        SINGLE_SSO -> {
                            // A single-SSO account offers no choice, so the first provider's URL
                            // becomes loginUrl, e.g. a one-item list yields that item's url.
                            onIdentityProviderSelected(0)
                            AuthUiState.SingleSso
                        }
                        MULTI_SSO -> AuthUiState.MultiSso
                        PASSWORD -> AuthUiState.Password
                        PAIRING_CODE -> AuthUiState.PairingCode
                    }
                )
            } catch (e: Exception) {
                updateUiState(
                    AuthUiState.Failure(
                        authenticationExceptionHandlerUseCase(e.message),
                        uiStateName = currentScreenName
                    )
                )
            }
        }
    }

    /**
     * Reads credentials through formState(), so a restored snapshot takes precedence over the
     * local field.
     */
    fun performEmailPassSignIn() {
        viewModelScope.launch {
            updateUiState(AuthUiState.Loading(currentScreenName))
            try {
                val email = formState().email
                val passwd = formState().password
                // If the repository returns null, nothing is posted and uiState remains Loading.
                userRepository.performEmailPassSignIn(email, passwd)?.let { user ->
                    updateUiState(AuthUiState.Success(data = user, uiStateName = currentScreenName))
                }
            } catch (e: UserAccountStatusException) {
                // This catch must stay ahead of the generic Exception catch, or account-status
                // errors would get the handler's message instead of the fixed one.
                updateUiState(
                    AuthUiState.Failure(
                        R.string.can_not_access_app_error_message,
                        uiStateName = currentScreenName
                    )
                )
            } catch (e: Exception) {
                updateUiState(
                    AuthUiState.Failure(
                        res = authenticationExceptionHandlerUseCase(e.message),
                        uiStateName = currentScreenName
                    )
                )
            }
        }
    }

    fun requestPairingCode(
        installUuid: String,
        deviceType: String,
        email: String
    ) {
        viewModelScope.launch {
            updateUiState(AuthUiState.Loading(currentScreenName))
            try {
                // On success only this boolean is posted; uiState stays Loading until another call
                // changes it.
                _responseOnPairingCodeRequest.value = userRepository.performPairingCodeRequest(
                    installUuid = installUuid,
                    deviceType = deviceType,
                    email = email
                )
            } catch (e: Exception) {
                updateUiState(
                    AuthUiState.Failure(
                        res = authenticationExceptionHandlerUseCase(e.message),
                        uiStateName = currentScreenName
                    )
                )
                // An error posts both a Failure state and false, so observers of either LiveData
                // see the outcome.
                _responseOnPairingCodeRequest.value = false
            }
        }
    }

    /**
     * Only the five singleton states can be restored; Loading, Success, Failure or an unknown or
     * empty name all fall back to Initial.
     */
    fun setUiStateFromSavedStateHandle() {
        _uiState.value = when (formState().currentUiStateName) {
            AuthUiState.Initial.name -> AuthUiState.Initial
            AuthUiState.MultiSso.name -> AuthUiState.MultiSso
            AuthUiState.SingleSso.name -> AuthUiState.SingleSso
            AuthUiState.Password.name -> AuthUiState.Password
            AuthUiState.PairingCode.name -> AuthUiState.PairingCode
            else -> AuthUiState.Initial
        }
    }

    fun validatePairingCode(
        isTv: Boolean,
        installUuid: String,
        pairingCode: String,
        email: String,
    ) {
        // Unlike the other actions, this posts no Loading state first, and a null user from the
        // repository leaves the state unchanged.
        viewModelScope.launch {
            try {
                userRepository.validatePairingCode(
                    isTv = isTv,
                    installUuid = installUuid,
                    pairingCode = pairingCode,
                    email = email
                )?.let { user ->
                    updateUiState(AuthUiState.Success(user, uiStateName = currentScreenName))
                }
            } catch (e: UserAccountStatusException) {
                updateUiState(
                    AuthUiState.Failure(
                        R.string.can_not_access_app_error_message,
                        uiStateName = currentScreenName
                    )
                )
            }
            catch (e: Exception) {
                updateUiState(
                    AuthUiState.Failure(
                        authenticationExceptionHandlerUseCase(e.message),
                        uiStateName = currentScreenName
                    )
                )
            }
        }
    }

    /**
     * Returns false only when the looked-up type is SINGLE_SSO or MULTI_SSO; before any lookup the
     * type is PASSWORD, so it returns true.
     */
    fun canResetPassword(): Boolean = !Strings.matchesAny(
        authenticationType.name,
        AuthenticationType.SINGLE_SSO.name,
        AuthenticationType.MULTI_SSO.name,
    )

    private var _loginUrl: String? = null

    class LoginException(message: String?) : IllegalStateException(message)

    /**
     * Pairs each provider with a string value, which toString returns, e.g. GOOGLE prints as
     * google-oauth2.
     */
    enum class SsoAuthProvider(val value: String) {
        GOOGLE("google-oauth2"),
        FACEBOOK("facebook"),
        LINKEDIN("linkedin-oauth2");

        override fun toString() = value
    }

    companion object {
        const val API_CREDENTIALS_KEY = "credentials"
        const val API_DETAIL_KEY = "detail"
        const val API_CREDENTIALS_INVALID = "invalid_credentials"
        const val API_DETAIL_PASSWORD_LOGIN_NOT_ALLOWED = "password_login_not_allowed"
        const val API_DETAIL_NO_FREE_SEATS = "no_free_seats"
        const val PAIRING_API_DETAIL_NOT_FOUND = "Not found."
        /**
         * SavedStateHandle key under which the FormState snapshot is stored and read back.
         */
        const val KEY_FORM_DATA = "form_data"
    }
}
