/*
 * Declares the contract for creating or duplicating a playlist, returning a flow of Async states
 * that carry the create/update response.
 */
package oreilly.queue.playlists.kotlin.domain.repository.usercase

import kotlinx.coroutines.flow.Flow
import oreilly.queue.networking.Async
import oreilly.queue.playlists.kotlin.data.remote.dto.CreateUpdatePlaylistsResponseDto
import oreilly.queue.playlists.kotlin.domain.model.CreateDuplicatePlaylistModel

interface CreateDuplicatePlaylistUseCase {
    suspend operator fun invoke(userId:String,createDuplicatePlaylistInfo: CreateDuplicatePlaylistModel):Flow<Async<CreateUpdatePlaylistsResponseDto>>
}
