/*
 * Bundles what the playlist detail screen shows into one immutable value. The defaults describe a
 * first load: loading on, no error, an empty list and an expanded app bar.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import oreilly.queue.filters.kotlin.model.FilterInfoModel
import oreilly.queue.playlists.kotlin.domain.model.PlaylistDetailContentModel
import oreilly.queue.playlists.kotlin.domain.model.PlaylistInfoModel
import oreilly.queue.utils.AppBarState
import oreilly.queue.utils.UiContent

/**
 * A change is made by copying with the new fields. Equality compares every field, so a state with
 * no changes equals the previous one.
 */
data class PlaylistDetailUiState(
        val playlistsCollection: List<PlaylistDetailContentModel> = emptyList(),
        val playlistHeaderInfo: PlaylistInfoModel? = null,
        val sortByFilter: FilterInfoModel? = null,
        val showByFilter: FilterInfoModel? = null,
        val isInReorderMode: Boolean = false,
        val selectedFilters: Set<String>? = emptySet(),
        val appBarState: AppBarState = AppBarState.EXPANDED,
        val isLoading: Boolean = true,
        val isError: Boolean = false,
        val errMessage: UiContent? = null,
        val searchQuery: String = "",
        val hasInternetConnection: Boolean = true
)
