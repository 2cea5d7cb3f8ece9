/*
 * Runs the code exchange as a small state machine on LiveData. startCodeExchange sets Loading at
 * once on the calling thread, then runs the repository call on the I/O dispatcher. The coroutine
 * then writes exactly one final state back: Success with the user, a plain Error, or an
 * account-status error.
 */
package oreilly.queue.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quadalor.queue.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import oreilly.queue.data.entities.auth.UserAccountStatusException
import oreilly.queue.data.sources.UserRepositoryV2
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.UiContent
import oreilly.queue.utils.UiState

/**
 * Exchanges the authorization code of an SSO redirect for the signed-in user.
 */
@HiltViewModel
class SsoLoginBaseViewModel @Inject constructor(
    private val userRepository: UserRepositoryV2,
    private val dispatcher: DispatcherFacade
) : ViewModel() {

    /**
     * Starts as Initial so an observer sees a state before any exchange; only this class writes
     * it, and others read it through uiState.
     */
    private val _uiState = MutableLiveData<UiState<*>>(UiState.Initial)
    val uiState: LiveData<UiState<*>> get() = _uiState

    fun startCodeExchange(code: String) {
        // Set directly before the coroutine starts, so observers show loading at once; because it
        // uses value rather than postValue, callers must be on the main thread.
        _uiState.value = UiState.Loading
        viewModelScope.launch {
            _uiState.value = try {
                val user = withContext(dispatcher.ioDispatcher) { userRepository.performCodeExchange(code) }
                // A null user with no exception still ends the exchange, as an Error whose message
                // is empty.
                if (user != null) UiState.Success(user) else UiState.Error("")
            } catch (e: UserAccountStatusException) {
                // This catch comes before the general Exception catch, so account-status failures
                // show a fixed string resource instead of the exception's message.
                UiState.UserAccountStatusError(UiContent.StringResource(R.string.can_not_access_app_error_message))
            } catch (e: Exception) {
                UiState.Error(e.message ?: "")
            }
        }
    }
}
