/*
 * Immutable state holding the playlist entries, search text, an optional sort filter, status flags
 * and an optional error message. The defaults describe a first load: loading is true, the list and
 * query are empty, there is no error and the save button is hidden.
 */
package oreilly.queue.playlists.kotlin.add_delete_playlist_item

import oreilly.queue.filters.kotlin.model.FilterInfoModel
import oreilly.queue.playlists.kotlin.domain.model.AddDeletePlaylistItemPlaylistInfo
import oreilly.queue.utils.UiContent

data class AddDeletePlaylistItemUiState(
    val playlistsInfo: List<AddDeletePlaylistItemPlaylistInfo> = emptyList(),
    val searchQuery: String = "",
    val sortByFilter: FilterInfoModel? = null,
    val isSaveButtonVisible: Boolean = false,
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val isSearching: Boolean = false,
    val errorMessage: UiContent? = null
)
