/*
 * Removes an item from a playlist, deletes a playlist and unfollows a playlist, returning each
 * result as a cold Flow of Async values whose body runs only when collected. Each method makes its
 * remote call first and touches local storage only after that call returns without throwing. The
 * local step is a row deletion through PlaylistDeleteDao for deletePlaylist and a follow-flag
 * update through PlaylistUpdateDao for unfollowPlaylist. Removing an item changes no local data.
 * Errors are caught, logged under a per-operation tag and emitted as Fail, so collectors receive
 * failures as values rather than exceptions.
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
import oreilly.queue.playlists.kotlin.data.local.PlaylistDeleteDao
import oreilly.queue.playlists.kotlin.data.local.PlaylistUpdateDao
import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsDeleteApi
import oreilly.queue.playlists.kotlin.data.remote.dto.AddItemToPlaylistsRequestDto
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsDeleteRepository
import retrofit2.HttpException

class PlaylistsDeleteRepositoryImpl @Inject constructor(
    private val playlistDeleteApi: PlaylistsDeleteApi,
    private val playlistDeleteDao: PlaylistDeleteDao,
    private val playlistUpdateDao: PlaylistUpdateDao
): PlaylistsDeleteRepository {

    /**
     * Each tag serves as both the log tag and the %s argument of the error message, so a network
     * failure in deletePlaylist logs "Failed to deletePlaylist due to IOException".
     */
    companion object {
        private const val DELETE_ITEM_FROM_PLAYLIST_TAG = "deleteItemFromPlaylist"
        private const val UNFOLLOW_PLAYLIST_TAG = "unfollowPlaylist"
        private const val DELETE_PLAYLIST_TAG = "deletePlaylist"
    }

    /**
     * Unlike the other two methods, this emits no Loading, so a collector sees exactly one value:
     * Success(true) or Fail.
     */
    override suspend fun deleteItemFromPlaylist(
        itemId: String,
        playlistId: String,
        isLocalOnly: Boolean,
    ): Flow<Async<Boolean>> = flow {
        try {
            // The single itemId is wrapped in a one-element list, because the request body carries
            // a list of item ids.
            playlistDeleteApi.deleteItemFromPlaylists(
                playlistId,
                AddItemToPlaylistsRequestDto(listOf(itemId))
            )
            AppLogger.d("Successfully remove item: $itemId from playlist: $playlistId")
            emit(Success(true))
        } catch (httpException: HttpException) {
            AppLogger.e(
                DELETE_ITEM_FROM_PLAYLIST_TAG,
                String.format("Failed to %s due to HttpException", DELETE_ITEM_FROM_PLAYLIST_TAG),
                httpException
            )
            emit(Fail(httpException, false))
        } catch (ioException: IOException) {
            AppLogger.e(
                DELETE_ITEM_FROM_PLAYLIST_TAG,
                String.format("Failed to %s due to IOException", DELETE_ITEM_FROM_PLAYLIST_TAG),
                ioException
            )
            emit(Fail(ioException, false))
        } catch (exception: Exception) {
            AppLogger.e(
                DELETE_ITEM_FROM_PLAYLIST_TAG,
                String.format("Failed to %s due to Exception", DELETE_ITEM_FROM_PLAYLIST_TAG),
                exception
            )
            emit(Fail(exception, false))
        }
    }

    override suspend fun deletePlaylist(
        userId: String,
        playlistId: String,
        isLocalOnly: Boolean,
    ): Flow<Async<Boolean>> = flow {
        try {
            // Loading is emitted inside the try, so collectors see Loading followed by either
            // Success or Fail.
            emit(Loading())
            playlistDeleteApi.deletePlaylist(playlistId)
            // This runs only after the API call succeeds. If the DAO call throws, the remote
            // playlist is already deleted, yet the flow still emits Fail.
            playlistDeleteDao.deletePlaylists(userId, playlistId)
            AppLogger.d("Successfully delete playlist: $playlistId")
            emit(Success(true))
        } catch (httpException: HttpException) {
            AppLogger.e(
                DELETE_PLAYLIST_TAG,
                String.format("Failed to %s due to HttpException", DELETE_PLAYLIST_TAG),
                httpException
            )
            emit(Fail(httpException, false))
        } catch (ioException: IOException) {
            AppLogger.e(
                DELETE_PLAYLIST_TAG,
                String.format("Failed to %s due to IOException", DELETE_PLAYLIST_TAG),
                ioException
            )
            emit(Fail(ioException, false))
        } catch (exception: Exception) {
            AppLogger.e(
                DELETE_PLAYLIST_TAG,
                String.format("Failed to %s due to Exception", DELETE_PLAYLIST_TAG),
                exception
            )
            // Any other failure, including one from the local delete, ends the flow with this
            // single Fail.
            emit(Fail(exception, false))
        }
    }

    override suspend fun unfollowPlaylist(
        userId: String,
        playlistId: String,
        isLocalOnly: Boolean
    ): Flow<Async<Boolean>> = flow {
        try {
            emit(Loading())
            // If this call throws, the local following flag is never changed.
            playlistDeleteApi.unfollowPlaylist(playlistId)
            AppLogger.d("Successfully unfollow playlist: $playlistId")

            // The cached playlist is marked as not followed for this user, so local reads agree
            // with the server once the request has succeeded.
            playlistUpdateDao.updatePlaylistFollowing(
                userId,
                playlistId,
                false
            )

            emit(Success(true))
        } catch (httpException: HttpException) {
            AppLogger.e(
                UNFOLLOW_PLAYLIST_TAG,
                String.format("Failed to %s due to HttpException", UNFOLLOW_PLAYLIST_TAG),
                httpException
            )
            emit(Fail(httpException, false))
        } catch (ioException: IOException) {
            AppLogger.e(
                UNFOLLOW_PLAYLIST_TAG,
                String.format("Failed to %s due to IOException", UNFOLLOW_PLAYLIST_TAG),
                ioException
            )
            emit(Fail(ioException, false))
        } catch (exception: Exception) {
            AppLogger.e(
                UNFOLLOW_PLAYLIST_TAG,
                String.format("Failed to %s due to Exception", UNFOLLOW_PLAYLIST_TAG),
                exception
            )
            emit(Fail(exception, false))
        }
    }
}
