/*
 * Immutable state for the create/edit playlist screen: string resource ids for the title and
 * button, the entered text, the sharing mode (default "private"), and loading and error flags.
 */
package oreilly.queue.playlists.kotlin.create_edit_playlist

import com.quadalor.queue.R
import oreilly.queue.utils.UiContent

data class CreateEditPlaylistUiState(
    val pageTitle: Int = R.string.common_ui_create_label,
    val playlistTitle : String? = null,
    val playlistDescription: String = "",
    val sharingMode: String? = "private",
    val actionButtonText: Int = R.string.common_ui_create_label,
    val playlistTitlePlaceHolder: String? = null,
    val isLoading: Boolean = false,
    val isError: CreateEditPlaylistViewModel.ErrorType? = null,
    val errMessage: UiContent? = null
)
