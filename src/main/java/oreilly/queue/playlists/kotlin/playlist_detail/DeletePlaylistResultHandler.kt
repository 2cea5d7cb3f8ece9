package oreilly.queue.playlists.kotlin.playlist_detail

import com.quadalor.queue.R

import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Loading
import oreilly.queue.networking.Success
import oreilly.queue.utils.UiContent

/**
 * handles the result of deleting the playlist
 * @param async Async<Boolean> carries the result of the delete request.
 */
/**
 * Loading and Fail both end in a UI state change; only Success reports back to the view as an
 * event.
 */
internal suspend fun PlaylistDetailViewModel.handleDeletePlaylistResult(async: Async<Boolean>) {
    when (async) {
        is Loading -> {
            // The screen stays in loading until a later result arrives.
            setUiToLoadingState()
        }

        is Success -> {
            // Inform the viewer about the result of the delete request.
            _playlistDetailEvent.send(
                PlaylistDetailViewModel.PlaylistDetailEvent.DeletePlaylist(
                    async.invoke(),
                    getPlaylistId()
                ),
            )
        }

        is Fail -> {
            // Every failure shows the same fixed message, whatever the error was.
            setUiToErrorState(UiContent.DynamicContent(DYNAMIC_CONTENT_MESSAGE))
        }

        else -> {
            // Reached by any Async state other than Loading, Success or Fail.
            setUiToErrorState(UiContent.StringResource(R.string.unknown_error))
        }
    }
}

private const val DYNAMIC_CONTENT_MESSAGE = "Unable to delete playlist"
