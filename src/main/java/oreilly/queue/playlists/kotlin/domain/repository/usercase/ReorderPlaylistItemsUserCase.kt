/*
 * Declares the reorder use case for a user's playlist items, emitting Async states of a Boolean
 * result.
 */
package oreilly.queue.playlists.kotlin.domain.repository.usercase

import kotlinx.coroutines.flow.Flow
import oreilly.queue.networking.Async

interface ReorderPlaylistItemsUserCase {
    suspend operator fun invoke(
        userId:String,
        playlistId:String,
        reorderInfo: List<List<String?>>
    ):Flow<Async<Boolean>>
}
