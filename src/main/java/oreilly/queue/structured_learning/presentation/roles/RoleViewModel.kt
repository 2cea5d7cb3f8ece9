/*
 * Loads the roles once, when the view model is created, and publishes them through uiState. filter
 * searches the last published list. The current role selection is kept apart from uiState so the
 * screen can store it and read it back later.
 */
package oreilly.queue.structured_learning.presentation.roles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import oreilly.queue.structured_learning.domain.model.Role
import oreilly.queue.structured_learning.domain.use_case.GetRolesUseCase
import oreilly.queue.utils.SingleEvent
import javax.inject.Inject

@HiltViewModel
class RoleViewModel @Inject constructor(
    private val useCase : GetRolesUseCase
): ViewModel() {

    val uiState = SingleEvent<UiState>()
    private var currentRoleSelection: Role? = null

    init {
        viewModelScope.launch {
            val result = useCase()
            result.onSuccess { response ->
                uiState.value = UiState(
                    roles = response.roles,
                    isLoading = false,
                    isError = false
                )
            }

            // On failure the last state is copied with isError set; if nothing was published yet,
            // value is null and null is stored.
            if (result.isFailure) {
                val isError = uiState.value?.copy(isError = true)
                uiState.value = isError
            }
        }
    }

    fun filter(input: String): List<Role>? {
        // Matches case-insensitively on substrings, so "dev" finds "Developer". An empty input
        // matches every role, and the result is null until the roles have loaded.
        return uiState.value?.roles?.filter { it.name.lowercase().contains(input.lowercase()) }
    }

    fun getCurrentRoleSelection(): Role? = currentRoleSelection

    fun setCurrentRoleSelection(role: Role) {
        currentRoleSelection = role
    }

}
