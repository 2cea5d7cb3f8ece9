/*
 * Sends playlist changes to the remote playlists service and reports each outcome in one of three
 * shapes: a Flow of Async states, a single Async value, or a Kotlin Result. Create, duplicate and
 * add-item return cold flows, so each request runs only when a collector collects the flow.
 * Follow, create and viewed-playlist also write to local DAOs, and each of them does so only after
 * its remote step has completed. The two viewed-event methods report no result, and any exception
 * from their network call reaches the caller.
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
import oreilly.queue.playlists.kotlin.data.local.PlaylistCreateDao
import oreilly.queue.playlists.kotlin.data.local.PlaylistUpdateDao
import oreilly.queue.playlists.kotlin.data.mapper.toLegacyPlaylist
import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsPostApiV1
import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsPostApiV2
import oreilly.queue.playlists.kotlin.data.remote.dto.AddItemToPlaylistsRequestDto
import oreilly.queue.playlists.kotlin.data.remote.dto.CreateMarkPlaylistContentAsViewedRequestDto
import oreilly.queue.playlists.kotlin.data.remote.dto.CreateMarkPlaylistsAsViewedRequestDto
import oreilly.queue.playlists.kotlin.data.remote.dto.CreatePlaylistsRequestDto
import oreilly.queue.playlists.kotlin.data.remote.dto.CreateUpdatePlaylistsResponseDto
import oreilly.queue.playlists.kotlin.data.remote.dto.DuplicatePlaylistsRequestDto
import oreilly.queue.playlists.kotlin.data.remote.dto.ItemsReorderRequestDto
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsCreateRepository
import retrofit2.HttpException

/**
 * Holds two remote APIs: V2 is used only for reordering and V1 for everything else. It also holds
 * two DAOs, and only createPlaylist, followPlaylist and playlistViewedEvent write to them.
 */
class PlaylistsCreateRepositoryImpl @Inject constructor(
    private val playlistsPostApiV1: PlaylistsPostApiV1,
    private val playlistsPostApiV2: PlaylistsPostApiV2,
    private val playlistsCreateDao: PlaylistCreateDao,
    private val playlistsUpdateDao: PlaylistUpdateDao
) : PlaylistsCreateRepository {

    /**
     * A collector sees Loading first, then either Success(true) or Fail wrapping the exception
     * with false. Collecting the flow again repeats the request.
     */
    override suspend fun addItemToPlaylists(itemId: String, playlistId: String): Flow<Async<Boolean>> = flow {
        try {
            emit(Loading())
            val addToPlaylistTitleDto = AddItemToPlaylistsRequestDto(content = listOf(itemId))
            // The call's return value is ignored, so success here means only that no exception was
            // thrown.
            playlistsPostApiV1.addItemToPlaylist(playlistId, addToPlaylistTitleDto)
            AppLogger.d(ADD_ITEM_TO_PLAYLIST_TAG_NAME, "Success fully add item: $itemId to playlist: $playlistId")
            emit(Success(true))
        } catch (httpExcept: HttpException) {
            // The three handlers differ only in their message text. HttpException and IOException
            // must stay ahead of the general Exception because Kotlin runs the first catch that
            // matches.
            AppLogger.e(
                ADD_ITEM_TO_PLAYLIST_TAG_NAME,
                String.format("Failed to %s due to HttpException", CREATE_PLAYLIST_TAG_NAME),
                httpExcept
            )
            emit(Fail(httpExcept, false))
        } catch (ioExcept: IOException) {
            AppLogger.e(
                ADD_ITEM_TO_PLAYLIST_TAG_NAME,
                String.format("Failed to %s due to IOException", CREATE_PLAYLIST_TAG_NAME),
                ioExcept
            )
            emit(Fail(ioExcept, false))
        } catch (exception: Exception) {
            AppLogger.e(
                ADD_ITEM_TO_PLAYLIST_TAG_NAME,
                String.format("Failed to %s due to Exception", CREATE_PLAYLIST_TAG_NAME),
                exception
            )
            emit(Fail(exception, false))
        }
    }

    override suspend fun createPlaylist(
        userId: String,
        title: String,
        description: String?
    ): Flow<Async<CreateUpdatePlaylistsResponseDto>> = flow {
        try {
            emit(Loading())
            // A null description is sent as an empty string, so description=null gives
            // CreatePlaylistsRequestDto(title, "").
            val createPlaylistDto = CreatePlaylistsRequestDto(title, description ?: "")
            val response = playlistsPostApiV1.createPlaylists(createPlaylistDto)
            // A non-2xx status, such as 400, is turned into an HttpException. The first handler
            // below then logs it and emits Fail(exception, null), exactly as for an HTTP error
            // thrown by the call.
            if (response.isSuccessful.not()) throw HttpException(response)
            AppLogger.d(CREATE_PLAYLIST_TAG_NAME, "Successfully create new playlist: $title")
            // The local save finishes before Success is emitted. If the DAO throws, Success is
            // skipped and the general handler emits Fail instead.
            playlistsCreateDao.savePlaylistInfo(response.body()?.toLegacyPlaylist(userId))
            // With an empty body, !! throws NullPointerException, and the general handler turns it
            // into Fail(exception, null).
            emit(Success(response.body()!!))
        } catch (httpExcept: HttpException) {
            AppLogger.e(
                CREATE_PLAYLIST_TAG_NAME,
                String.format("Failed to %s due to HttpException", CREATE_PLAYLIST_TAG_NAME),
                httpExcept
            )
            emit(Fail(httpExcept, null))
        } catch (ioExcept: IOException) {
            AppLogger.e(
                CREATE_PLAYLIST_TAG_NAME,
                String.format("Failed to %s due to IOException", CREATE_PLAYLIST_TAG_NAME),
                ioExcept
            )
            emit(Fail(ioExcept, null))
        } catch (exception: Exception) {
            AppLogger.e(
                ADD_ITEM_TO_PLAYLIST_TAG_NAME,
                String.format("Failed to %s due to Exception", CREATE_PLAYLIST_TAG_NAME),
                exception
            )
            emit(Fail(exception, null))
        }
    }

    override suspend fun duplicatePlaylist(
        id: String,
        title: String,
        description: String?
    ): Flow<Async<CreateUpdatePlaylistsResponseDto>> = flow {
        try {
            // Unlike the other two flows, this one emits no Loading, so collectors receive only
            // Success or Fail. The description is passed through as given, null included.
            val duplicatePlaylistDto = DuplicatePlaylistsRequestDto(title, description)
            val response = playlistsPostApiV1.duplicatePlaylists(id, duplicatePlaylistDto)
            // This uses the same status check as createPlaylist, so a rejected duplicate reaches
            // the HttpException handler.
            if (response.isSuccessful.not()) throw HttpException(response)
            AppLogger.d(DUPLICATE_PLAYLIST_TAG_NAME, "Successfully duplicate playlist $title")
            emit(Success(response.body()!!))
        } catch (httpExcept: HttpException) {
            AppLogger.e(
                DUPLICATE_PLAYLIST_TAG_NAME,
                String.format("Failed to %s due to HttpException", DUPLICATE_PLAYLIST_TAG_NAME),
                httpExcept
            )
            emit(Fail(httpExcept, null))
        } catch (ioExcept: IOException) {
            AppLogger.e(
                DUPLICATE_PLAYLIST_TAG_NAME,
                String.format("Failed to %s due to IOException", DUPLICATE_PLAYLIST_TAG_NAME),
                ioExcept
            )
            emit(Fail(ioExcept, null))
        } catch (exception: Exception) {
            AppLogger.e(
                ADD_ITEM_TO_PLAYLIST_TAG_NAME,
                String.format("Failed to %s due to Exception", CREATE_PLAYLIST_TAG_NAME),
                exception
            )
            emit(Fail(exception, null))
        }
    }

    /**
     * The server call runs first, and only then is the local following flag set to true. If the
     * call throws, the DAO is never touched. Any exception, from either step, comes back as
     * Result.failure instead of propagating.
     */
    override suspend fun followPlaylist(userId: String, playlistId: String): Result<Boolean> {
        try {
            playlistsPostApiV1.followPlaylist(playlistId)
            playlistsUpdateDao.updatePlaylistFollowing(userId, playlistId, true)
            return Result.success(true)
        } catch (exception: Exception) {
            return Result.failure(exception)
        }
    }

    override suspend fun playlistContentViewedEvent(
        playlistId: String,
        apiUrl: String,
        userId: String,
        viewedTime: String,
        isOffline: Boolean
    ) {
        // The single event is wrapped in a one-element list. There is no try and no status check
        // here, so the response is ignored and exceptions from the call reach the caller.
        playlistsPostApiV1.markPlaylistsContentAsViewed(
            listOf(
                CreateMarkPlaylistContentAsViewedRequestDto(
                    playlistId = playlistId,
                    viewedTime = viewedTime,
                    userId = userId,
                    isOffline = isOffline,
                    apiUrl = apiUrl
                )
            )
        )
    }

    override suspend fun playlistViewedEvent(
        playlistId: String,
        userId: String,
        viewedTime: String,
        isOffline: Boolean
    ) {
        // Exceptions from this call are not caught here and propagate to the caller.
        val response = playlistsPostApiV1.markPlaylistsAsViewed(
            listOf(
                CreateMarkPlaylistsAsViewedRequestDto(
                    playlistId = playlistId,
                    viewedTime = viewedTime,
                    isOffline = isOffline
                )
            )
        )
        // The local viewed time is written only after a successful response. A failed status logs
        // the response message and leaves local data unchanged.
        if (response.isSuccessful) {
            playlistsUpdateDao.updatePlaylistViewedTime(playlistId, userId, viewedTime)
        } else {
            AppLogger.e(response.message())
        }
    }

    /**
     * Returns one Async value directly instead of a flow, so callers get no Loading state.
     * reorderInfo is placed unchanged into the request, and the V2 response is not inspected, so
     * only a thrown exception produces Fail.
     */
    override suspend fun reorderPlaylistItem(playlistId: String, reorderInfo: List<List<String?>>): Async<Boolean> {
        return try {
            val itemsReorderDto = ItemsReorderRequestDto(reorderInfo)
            playlistsPostApiV2.reorderItemsInPlaylist(playlistId, itemsReorderDto)
            Success(true)
        } catch (httpExcept: HttpException) {
            AppLogger.e(
                REORDER_PLAYLIST_ITEM_TAG_NAME,
                String.format("Failed to %s due to HttpException", REORDER_PLAYLIST_ITEM_TAG_NAME),
                httpExcept
            )
            Fail(httpExcept, null)
        } catch (ioExcept: IOException) {
            AppLogger.e(
                REORDER_PLAYLIST_ITEM_TAG_NAME,
                String.format("Failed to %s due to IOException", REORDER_PLAYLIST_ITEM_TAG_NAME),
                ioExcept
            )
            Fail(ioExcept, null)
        } catch (exception: Exception) {
            AppLogger.e(
                REORDER_PLAYLIST_ITEM_TAG_NAME,
                String.format("Failed to %s due to Exception", REORDER_PLAYLIST_ITEM_TAG_NAME),
                exception
            )
            Fail(exception, null)
        }
    }

    /**
     * Each tag names an operation. It serves as the log tag and is also inserted through %s into
     * the failure message text.
     */
    companion object {
        private const val REORDER_PLAYLIST_ITEM_TAG_NAME = "reorderPlaylistItem"
        private const val CREATE_PLAYLIST_TAG_NAME = "createPlaylist"
        private const val ADD_ITEM_TO_PLAYLIST_TAG_NAME = "addItemToPlaylists"
        private const val DUPLICATE_PLAYLIST_TAG_NAME = "duplicatePlaylist"
    }
}
