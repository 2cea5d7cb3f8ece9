/*
 * Reorders a playlist's items, then reloads the playlist and reports the combined outcome as a
 * flow of Async states. invoke sends the reorder request first and collects updatePlaylistItemInfo
 * only after it succeeds. The boolean refresh results are then mapped to Success or Fail. All work
 * runs on the I/O dispatcher from dispatcherFacade.
 */
package oreilly.queue.playlists.kotlin.domain.repository.usercase

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Loading
import oreilly.queue.networking.Success
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsCreateRepository
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsGetRepository
import oreilly.queue.utils.DispatcherFacade

class ReorderPlaylistItemsUserCaseImpl @Inject constructor(
    private val playlistsGetRepository: PlaylistsGetRepository,
    private val playlistsCreateRepository: PlaylistsCreateRepository,
    private val dispatcherFacade: DispatcherFacade,
) : ReorderPlaylistItemsUserCase {

    // Reloads the playlist and emits whether the refresh succeeded.
    private suspend fun updatePlaylistItemInfo(userId: String, playlistId: String): Flow<Boolean> =
        channelFlow {
            playlistsGetRepository.getPlaylistInfoAndContentById(userId, playlistId, isLocalOnly = false)
                .collectLatest {
                    // Loading states are skipped so only outcomes are reported; any state that is
                    // neither Loading nor Success counts as a failed refresh.
                    when (it) {
                        is Loading -> Unit
                        is Success -> send(true)
                        else -> send(false)
                    }
                }
        }

    override suspend operator fun invoke(
        userId: String,
        playlistId: String,
        reorderInfo: List<List<String?>>
    ): Flow<Async<Boolean>> =
        channelFlow {
            send(Loading())
            // If the reorder call returns Loading, the flow ends after its initial Loading
            // emission. Any other non-Success result is forwarded unchanged.
            when (val reorderInfoAsync = playlistsCreateRepository.reorderPlaylistItem(
                playlistId,
                reorderInfo
            )) {
                is Loading -> return@channelFlow
                is Success -> {
                    updatePlaylistItemInfo(
                        userId,
                        playlistId
                    ).collectLatest {
                        // Each refresh result becomes its own emission, so a reload that reports
                        // several times yields several Success or Fail values.
                        if (it) send(Success(true))
                        else send(Fail(Exception("Unable to reorder items"), null))
                    }
                }
                else -> send(reorderInfoAsync)
            }
        }.flowOn(dispatcherFacade.ioDispatcher)
}
