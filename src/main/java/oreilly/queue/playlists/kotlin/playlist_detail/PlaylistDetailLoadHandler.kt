package oreilly.queue.playlists.kotlin.playlist_detail

import com.quadalor.queue.R

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Loading
import oreilly.queue.networking.NoInternetConnectionError
import oreilly.queue.networking.Success
import oreilly.queue.playlists.kotlin.domain.model.PlaylistInfoModel
import oreilly.queue.utils.UiContent

/**
 * handles the result of loading the playlist detail and its content items
 * @param result Async <out Pair <PlaylistInfoModel, List <ContentElement>>> carries the playlist info and
 * the list of playlist content items.
 */
internal suspend fun PlaylistDetailViewModel.handlePlaylistDetailResult(result: Async<Pair<PlaylistInfoModel, List<ContentElement>>>) {
    when (result) {
        is Loading -> {
            // A Loading result may carry data already on hand, or null before anything is known.
            val model = result.invoke()
            if (model == null) {
                setUiToLoadingState()
            } else {
                // The list is kept before the UI update so later steps see the same items that are
                // shown.
                contentElementsList = model.second
                // Show the data that is already available while loading.
                setUiToLoadingState(playlistDetailInfo = model)
            }
        }

        is Success -> {
            result.invoke().let { model ->
                contentElementsList = model.second
                // On success the stored list and the shown state are both replaced with the new
                // result.
                setUiStateToSuccess(model)
            }
        }

        is Fail -> {
            // Every failure ends loading with the error; a missing connection also sends an event.
            val isNoInternet: Boolean = result.error is NoInternetConnectionError
            setUiToErrorState(UiContent.StringResource(R.string.playlist_detail_error_message))
            if (isNoInternet) {
                // The view gets the same offline event as a lost connection, so both paths react
                // alike.
                _playlistDetailEvent.send(PlaylistDetailViewModel.PlaylistDetailEvent.Connection(false))
            }
        }

        else -> {
            // Reached by any Async state other than Loading, Success or Fail.
            setUiToErrorState(UiContent.StringResource(R.string.unknown_error))
        }
    }
}
