/*
 * Turns each stage of an unfollow request into screen updates: loading shows the loading state,
 * success marks the header as no longer followed and sends an unfollow event, and failure shows an
 * error message. It writes the view model's internal state and event channel directly.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import com.quadalor.queue.R
import kotlinx.coroutines.flow.update
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Loading
import oreilly.queue.networking.NoInternetConnectionError
import oreilly.queue.networking.Success
import oreilly.queue.utils.UiContent

class UnFollowPlaylistCollector(val viewModel: PlaylistDetailViewModel) {
    suspend operator fun invoke(value: Async<Boolean>) {
        when (value) {
            is Loading -> {
                viewModel.setUiToLoadingState()
            }

            is Success -> {
                // The header is updated before the event is built, so the event reads title and
                // type from this new state; with no header loaded, both fall back to empty
                // strings.
                viewModel._uiState.update {
                    it.copy(
                        playlistHeaderInfo = it.playlistHeaderInfo?.copy(isFollowing = false)
                    )
                }
                viewModel._playlistDetailEvent.send(
                    PlaylistDetailViewModel.PlaylistDetailEvent.UnfollowPlaylist(
                        playlistId = viewModel.getPlaylistId(),
                        playlistTitle = viewModel._uiState.value.playlistHeaderInfo?.title ?: "",
                        playlistType = viewModel._uiState.value.playlistHeaderInfo?.type ?: ""
                    )
                )
            }

            is Fail -> {
                // Only a missing connection gets its own message; every other failure shows the
                // generic one.
                if (value.error is NoInternetConnectionError) {
                    viewModel.setUiToErrorState(UiContent.StringResource(R.string.error_server_no_connection))
                } else {
                    viewModel.setUiToErrorState(UiContent.StringResource(R.string.unknown_error))
                }
            }

            else -> {}
        }
    }
}
