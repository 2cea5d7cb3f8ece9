package oreilly.queue.playlists.kotlin.playlist_detail

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.networking.Async
import oreilly.queue.networking.Success
import oreilly.queue.playlists.kotlin.domain.model.PlaylistInfoModel

// Get Playlist info success -> update new detail
class ShouldUpdatePlaylistCollector(val viewModel: PlaylistDetailViewModel) {
    /**
     * Loading and Fail values are ignored; the screen keeps its current state.
     */
    suspend operator fun invoke(value: Async<Pair<PlaylistInfoModel, List<ContentElement>>>) {
        if (value is Success<Pair<PlaylistInfoModel, List<ContentElement>>>) {
            // Compare with old value stored in UiState and the old contentElements value
            val playlistInfoCurr = viewModel._uiState.value.playlistHeaderInfo
            // A null current header does not count as a change by itself; only the element list
            // then decides. Equality here is structural for data classes.
            if ((playlistInfoCurr != null && playlistInfoCurr != value().first)
                || viewModel.contentElementsList != value().second
            ) {
                // Loading is set before the list and success state so observers see a transition
                // even when the new value arrives in the same pass.
                viewModel.setUiToLoadingState()
                // Get new contentElements and new UI state
                viewModel.contentElementsList = value().second
                viewModel.setUiStateToSuccess(value())
            }
        }
    }
}
