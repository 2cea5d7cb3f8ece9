package oreilly.queue.playlists.kotlin.playlist_detail

import kotlinx.coroutines.flow.collectLatest

import oreilly.queue.playlists.kotlin.domain.model.PlaylistDetailContentModel

/**
 * builds the before, current and next api urls of every reordered item in the playlist and passes them
 * to the reorder use case
 * @param itemsReorderIndexList List<Int> carries the indexes of the items reordered in a playlist.
 */
@Suppress("MagicNumber")
internal suspend fun PlaylistDetailViewModel.saveReorderItems(itemsReorderIndexList: List<Int>) {
    // Each entry holds three urls in order: before, moved item, next; null marks a missing
    // neighbour.
    val reorderInfoList: MutableList<List<String?>> by lazy { mutableListOf() }
    // Indexes are read against the current UI list, so they must match its positions after the
    // move.
    itemsReorderIndexList.forEachIndexed { _, changedIndex ->
        _uiState.value.playlistsCollection[changedIndex].let { updatedItem ->
            if (updatedItem is PlaylistDetailContentModel.HasContent) {
                // Items that are not HasContent add no entry, so the list can be shorter than the
                // index list.
                reorderInfoList.add(
                    buildList<String?> {
                        // For index 0 there is no item before, so the first url is null.
                        if (changedIndex == 0) {
                            // If the items are reordered at the beginning, then the before api url
                            // will be null.
                            add(null)
                        } else {
                            add((_uiState.value.playlistsCollection[changedIndex - 1] as? PlaylistDetailContentModel.HasContent)?.contentElement?.apiUrl)
                        }
                        (_uiState.value.playlistsCollection[changedIndex] as PlaylistDetailContentModel.HasContent).let {
                            add(it.contentElement.apiUrl)
                        }
                        // For the last index there is no next item, so the third url is null.
                        if (changedIndex == (_uiState.value.playlistsCollection.size - 1)) {
                            // If the items are reordered at the end then the next api url
                            // will be null.
                            add(null)
                        } else {
                            add((_uiState.value.playlistsCollection[changedIndex + 1] as? PlaylistDetailContentModel.HasContent)?.contentElement?.apiUrl)
                        }
                    },
                )
            }
        }
    }
    // collectLatest drops the handling of a result when a newer one arrives.
    reorderPlaylistItemsUserCase(
        userId = authenticatedUser.identifier.orEmpty(),
        playlistId = getPlaylistId(),
        reorderInfo = reorderInfoList,
    ).collectLatest {
        handleSaveReorderResult(it)
    }
}
