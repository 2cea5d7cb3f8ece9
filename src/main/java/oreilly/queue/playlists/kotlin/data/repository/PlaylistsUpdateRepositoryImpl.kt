/*
 * Sends a playlist edit to the remote patch API and then mirrors it in the local DAO, reporting
 * progress as a flow of Async states. The DAO is written only after a successful HTTP response.
 * Collectors see Loading, then either Success with the response body or Fail with the caught
 * exception.
 */
package oreilly.queue.playlists.kotlin.data.repository

import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Loading
import oreilly.queue.networking.Success
import oreilly.queue.playlists.kotlin.data.local.PlaylistUpdateDao
import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsPatchApi
import oreilly.queue.playlists.kotlin.data.remote.dto.CreateUpdatePlaylistsResponseDto
import oreilly.queue.playlists.kotlin.data.remote.dto.UpdatePlaylistRequestDto
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsUpdateRepository
import retrofit2.HttpException

class PlaylistsUpdateRepositoryImpl @Inject constructor(
    private val apiEditUpdateApi: PlaylistsPatchApi,
    private val playlistUpdateDao: PlaylistUpdateDao,
): PlaylistsUpdateRepository {

    companion object {
        /**
         * Used both as the log tag and inside each failure message, e.g. "Failed to editPlaylist
         * due to IOException".
         */
        private const val EDIT_PLAYLIST_TAG = "editPlaylist"
    }

    override suspend fun updatePlaylist(
        userId: String,
        playlistId: String,
        title: String,
        description: String?,
        sharing: String
    ): Flow<Async<CreateUpdatePlaylistsResponseDto>> {
        // The flow is cold: nothing runs until it is collected, and each new collection sends the
        // request again.
        return flow {
            try {
                emit(Loading())

                // A null description goes to the API as an empty string, while the DAO below
                // receives it unchanged.
                val response = apiEditUpdateApi.updatePlaylists(
                    id = playlistId,
                    playlistsInfo = UpdatePlaylistRequestDto(
                        id = playlistId,
                        title = title,
                        description = description.orEmpty(),
                        sharing = sharing
                    ),
                )

                // Non-2xx responses become HttpException so that they reach the first catch and
                // skip the local update.
                if (!response.isSuccessful) throw HttpException(response)

                AppLogger.d(response, "Successfully update playlist: $playlistId")

                playlistUpdateDao.updatePlaylists(
                    userId = userId,
                    title = title,
                    description = description,
                    sharing = sharing,
                    playlistId = playlistId
                )

                // A null body throws here and lands in the generic catch, so Fail is emitted after
                // the local row was already updated.
                emit(Success(response.body()!!))
            } catch (e: HttpException) {
               AppLogger.e(
                   EDIT_PLAYLIST_TAG, String.format("Failed to %s due to HttpException", EDIT_PLAYLIST_TAG), e
               )
                // Errors are logged and emitted as Fail rather than rethrown, so the flow still
                // completes normally.
                emit(Fail(e, null))
            } catch (e: IOException) {
                AppLogger.e(
                    EDIT_PLAYLIST_TAG, String.format("Failed to %s due to IOException", EDIT_PLAYLIST_TAG), e
                )
                emit(Fail(e, null))

            } catch (e: Exception) {
                AppLogger.e(
                    EDIT_PLAYLIST_TAG, String.format("Failed to %s due to Exception", EDIT_PLAYLIST_TAG), e
                )
                emit(Fail(e, null))
            }
        }
    }
}
