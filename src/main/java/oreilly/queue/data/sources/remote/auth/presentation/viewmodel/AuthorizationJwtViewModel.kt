/*
 * Exposes the JWT repository's token operations to the UI. invalidJwtToken and refreshToken run in
 * viewModelScope, and if the repository call throws, they clear stored preferences and set
 * shouldSignOff in uiState for observers. invalidRefreshToken catches nothing. refreshTokenLegacy
 * blocks its caller until the refresh completes and lets any exception propagate.
 */
package oreilly.queue.data.sources.remote.auth.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import oreilly.queue.data.sources.remote.auth.domain.repository.AuthorizationJwtRepository

@HiltViewModel
class AuthorizationJwtViewModel @Inject constructor(
    private val authorizationJwtRepository: AuthorizationJwtRepository
) : ViewModel() {

    private val _uiState = MutableLiveData(AuthorizationUiState())
    val uiState: MutableLiveData<AuthorizationUiState>
        get() {
            return _uiState
        }

    fun invalidJwtToken() {
        viewModelScope.launch {
            runCatching {
                authorizationJwtRepository.invalidateJwtToken()
            }.onFailure {
                authorizationJwtRepository.clearSharedPreferences()
                // setValue must run on the main thread, which viewModelScope's default dispatcher
                // provides.
                _uiState.value = _uiState.value?.copy(
                    shouldSignOff = true
                )
            }
        }
    }

    fun invalidRefreshToken() {
        viewModelScope.launch {
            authorizationJwtRepository.invalidateRefreshToken()
        }
    }

    fun refreshToken() {
        viewModelScope.launch {
            runCatching {
                authorizationJwtRepository.refreshJwt()
            }.onFailure {
                authorizationJwtRepository.clearSharedPreferences()
                _uiState.value = _uiState.value?.copy(
                    shouldSignOff = true
                )
            }
        }
    }

    fun refreshTokenLegacy() {
        // On the main thread this stalls the UI until refreshJwt returns.
        runBlocking {
            authorizationJwtRepository.refreshJwt()
        }
    }
}
