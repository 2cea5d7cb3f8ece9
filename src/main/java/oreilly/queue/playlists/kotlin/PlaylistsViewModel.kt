/*
 * A Hilt-injected view model that exposes a read-only StateFlow of PlaylistsUiStat, starting with
 * isLoading false; only this class can change the state, through the private mutable flow.
 */
package oreilly.queue.playlists.kotlin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import oreilly.queue.utils.DispatcherFacade

@HiltViewModel
class PlaylistsViewModel @Inject constructor(
    dispatcherFacade: DispatcherFacade
) : ViewModel() {

    private val _uiState = MutableStateFlow(PlaylistsUiStat())
    /**
     * asStateFlow wraps the mutable flow, so collectors can read and observe it but cannot emit.
     */
    val uiState: StateFlow<PlaylistsUiStat> = _uiState.asStateFlow()

    init {
        viewModelScope.launch(dispatcherFacade.mainDispatcher) {
        }
    }
}
