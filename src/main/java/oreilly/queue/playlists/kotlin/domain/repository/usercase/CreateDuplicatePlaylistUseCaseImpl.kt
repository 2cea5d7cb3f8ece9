/*
 * Implements the create-or-duplicate use case: the model's subtype picks which repository call
 * runs, and that call's Async emissions are relayed through a channelFlow. Because flowOn applies
 * to everything upstream of it, the repository collection and the sends both run on the injected
 * IO dispatcher.
 */
package oreilly.queue.playlists.kotlin.domain.repository.usercase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import oreilly.queue.networking.Async
import oreilly.queue.playlists.kotlin.data.remote.dto.CreateUpdatePlaylistsResponseDto
import oreilly.queue.playlists.kotlin.domain.model.CreateDuplicatePlaylistModel
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsCreateRepository
import oreilly.queue.utils.DispatcherFacade

class CreateDuplicatePlaylistUseCaseImpl @Inject constructor(
    private val playlistsCreateRepository: PlaylistsCreateRepository,
    private val dispatcherFacade: DispatcherFacade
): CreateDuplicatePlaylistUseCase {
    // Forwards every emission of the repository flow for the chosen action, on the IO dispatcher.
    override suspend operator fun invoke(userId:String,createDuplicatePlaylistInfo: CreateDuplicatePlaylistModel): Flow<Async<CreateUpdatePlaylistsResponseDto>> = channelFlow {
       // Each model subtype has its own branch; userId is passed only to createPlaylist, while
       // duplication identifies its source by playlistId.
       when (createDuplicatePlaylistInfo){
            is CreateDuplicatePlaylistModel.CreatePlaylist -> {
                // If send suspends and a newer value arrives, collectLatest cancels that pending
                // send, so slow collectors may miss intermediate states.
                playlistsCreateRepository.createPlaylist(userId,createDuplicatePlaylistInfo.title,createDuplicatePlaylistInfo.description).collectLatest {
                    send(it)
                }
            }
           is CreateDuplicatePlaylistModel.DuplicatePlaylist -> {
               playlistsCreateRepository.duplicatePlaylist(createDuplicatePlaylistInfo.playlistId,createDuplicatePlaylistInfo.title,createDuplicatePlaylistInfo.description).collectLatest {
                   send(it)
               }
           }
       }
    }.flowOn(
        dispatcherFacade.ioDispatcher
    )

}
