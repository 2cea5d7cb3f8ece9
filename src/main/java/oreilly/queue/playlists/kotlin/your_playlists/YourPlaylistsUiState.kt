/*
 * Holds one immutable snapshot of the playlists screen state. Its defaults describe the first
 * load: no playlists, an empty query, no filters, no error or search under way, and loading
 * switched on.
 */
package oreilly.queue.playlists.kotlin.your_playlists

import kotlin.collections.emptyList
import oreilly.queue.filters.kotlin.model.FilterInfoModel
import oreilly.queue.playlists.kotlin.domain.model.PlaylistInfoModel
import oreilly.queue.utils.UiContent

data class YourPlaylistsUiState(
    val playlistsCollection: List<PlaylistInfoModel> = emptyList(),
    val searchQuery: String = "",
    val sortByFilter: FilterInfoModel? = null,
    val showByFilter: FilterInfoModel? = null,
    val isFilterBannerViewVisible: Boolean = false,
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val isSearching: Boolean = false,
    val errorMessage: UiContent? = null
)
