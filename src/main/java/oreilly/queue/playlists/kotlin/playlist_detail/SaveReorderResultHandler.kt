/*
 * Maps each state of the reorder request's result onto the screen: loading shows the loading
 * state, success only ends loading, and a failure or any other state shows an error message.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import com.quadalor.queue.R

import kotlinx.coroutines.flow.update

import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Loading
import oreilly.queue.networking.Success
import oreilly.queue.utils.UiContent

/**
 * handles the result of saving the reordered playlist items
 * @param result Async<Boolean> carries the result of the reorder request.
 */
internal suspend fun PlaylistDetailViewModel.handleSaveReorderResult(result: Async<Boolean>) {
    when (result) {
        is Loading -> {
            setUiToLoadingState()
        }

        is Success -> {
            // Only isLoading changes, so the item order already shown in the UI state stays as it
            // is.
            _uiState.update {
                it.copy(isLoading = false)
            }
        }

        is Fail -> {
            setUiToErrorState(UiContent.DynamicContent(DYNAMIC_CONTENT_MESSAGE))
        }

        else -> {
            setUiToErrorState(UiContent.StringResource(R.string.unknown_error))
        }
    }
}

/**
 * Fail shows this fixed text, not the error the result carries.
 */
private const val DYNAMIC_CONTENT_MESSAGE = "Unable to reorder item due to unknown error . "
