/*
 * Serves a playlist's details and content, and a user's playlist collection, as flows that first
 * show what the local database holds and then refresh it from the remote API. Each flow emits
 * Loading, reads the database, calls the V2 API, writes the response through the create and delete
 * DAOs, and then reads the database again, so the final Success carries stored rows rather than
 * the raw response. A failed response ends the flow with Fail carrying whatever local data was
 * read. Both flows run on the IO dispatcher from DispatcherFacade.
 */
package oreilly.queue.playlists.kotlin.data.repository

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Loading
import oreilly.queue.networking.NoInternetConnectionError
import oreilly.queue.networking.Success
import oreilly.queue.playlists.kotlin.data.local.PlaylistCreateDao
import oreilly.queue.playlists.kotlin.data.local.PlaylistDeleteDao
import oreilly.queue.playlists.kotlin.data.local.PlaylistGetDao
import oreilly.queue.playlists.kotlin.data.mapper.PlaylistContentDtoToContentElementMapper
import oreilly.queue.playlists.kotlin.data.mapper.toLegacyPlaylist
import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsGetApiV2
import oreilly.queue.playlists.kotlin.domain.model.PlaylistInfoModel
import oreilly.queue.playlists.kotlin.domain.repository.PlaylistsGetRepository
import oreilly.queue.utils.DispatcherFacade
import org.joda.time.DateTime

class PlaylistsGetRepositoryImpl @Inject constructor(
    val playlistApiV2: PlaylistsGetApiV2,
    val playlistGetDao: PlaylistGetDao,
    val playlistDeleteDao: PlaylistDeleteDao,
    val playlistCreateDao: PlaylistCreateDao,
    private val dispatcherFacade: DispatcherFacade
) : PlaylistsGetRepository {

    companion object {
        /**
         * Log tag used only for the debug message in getPlaylistInfoAndContentById.
         */
        const val GET_PLAYLIST_DETAIL_AND_CONTENT_BY_ID_TAG_NAME = "getPlaylistDetailAndContentById"
    }

    override suspend fun getPlaylistInfoAndContentById(
        userId: String, playlistId: String, isLocalOnly: Boolean
    ): Flow<Async<Pair<PlaylistInfoModel, List<ContentElement>>>> {
        return flow {
            emit(Loading())
            // Null when the playlist was never stored; then no cached Loading is emitted, and the
            // API is called even when isLocalOnly is true.
            var localPlaylistInfoAndContent = playlistGetDao.getPlaylistDetailAndContent(playlistId)

            if (localPlaylistInfoAndContent != null) {
                emit(Loading(localPlaylistInfoAndContent))
                if (isLocalOnly) {
                    emit(Success(localPlaylistInfoAndContent))
                    return@flow
                }
            }
            val apiResponse = playlistApiV2.getPlaylistsById(playlistId)

            if (!apiResponse.isSuccessful) {
                val errorMessage = apiResponse.message()
                // 999 marks a request that failed for lack of a connection
                if (apiResponse.code() == 999) {
                    // The Fail payload is the earlier local read, so it may be null here.
                    emit(Fail(NoInternetConnectionError(errorMessage), localPlaylistInfoAndContent))
                } else {
                    emit(Fail(Exception(errorMessage), localPlaylistInfoAndContent))
                }
                return@flow
            }
            AppLogger.d(
                GET_PLAYLIST_DETAIL_AND_CONTENT_BY_ID_TAG_NAME,
                "Successfully fetch playlist detail and contents from remote server"
            )

            val playlistContentsResponse = apiResponse.body()
            // A null body skips both saves, so the re-read below only finds data stored by an
            // earlier call.
            playlistContentsResponse?.let { response ->
                val mapper = PlaylistContentDtoToContentElementMapper()
                // A null content list becomes empty, and entries the mapper returns null for are
                // dropped.
                val content = response.content?.mapNotNull { mapper.mapFrom(it) } ?: emptyList()
                playlistCreateDao.savePlaylistInfo(response.toLegacyPlaylist(userId))
                playlistCreateDao.savePlaylistContent(userId, content)
            }
            localPlaylistInfoAndContent =
                playlistGetDao.getPlaylistDetailAndContent(playlistId = playlistId)
            // Re-reading after the writes makes Success reflect what the DAO stored; the non-null
            // assertion requires that a row for playlistId exists by this point.
            emit(Success(localPlaylistInfoAndContent!!))
        }.flowOn(dispatcherFacade.ioDispatcher)
    }

    override suspend fun getPlaylistsThatContainContentElements(
        userId: String, contentId: String
    ): Async<List<String>> {
        return try {
            val playlistIds = playlistGetDao.getPlaylistsThatContainContentElements(
                contentId = contentId, userId = userId
            )
            Success(playlistIds)
        } catch (e: Exception) {
            // Any exception from the DAO becomes Fail with an empty list instead of propagating to
            // the caller.
            Fail(e, emptyList())
        }
    }

    override suspend fun getUserOwnedPlaylists(userId: String): List<String> {
        // Unlike getPlaylistsThatContainContentElements, this does no error wrapping, so DAO
        // exceptions reach the caller.
        return playlistGetDao.getUserOwnedPlaylist(userId)
    }

    override suspend fun getUserPlaylistCollection(
        userId: String, isLocalOnly: Boolean
    ): Flow<Async<List<PlaylistInfoModel>>> {
        // Filled inside the flow so the Loading, local-only and Fail branches all hand back the
        // same local snapshot.
        val userLocalPlaylistInfo = mutableListOf<PlaylistInfoModel>()
        return flow {
            userLocalPlaylistInfo.addAll(playlistGetDao.getPlaylistsCollection(userId))

            emit(Loading(userLocalPlaylistInfo))
            if (isLocalOnly) {
                emit(Success(userLocalPlaylistInfo))
                return@flow
            }

            //Latest modification time among the local playlists
            val latestPlaylistTime = userLocalPlaylistInfo.fold(null as DateTime?) { acc, element ->
                if (acc == null || acc.isBefore(element.lastModifiedTime)) element.lastModifiedTime else acc
            }
            // A null time, as when nothing is stored locally, is passed as null; otherwise the ISO
            // string of the newest local time is sent, e.g. local playlists modified at 10:00 and
            // 12:00 send the 12:00 time.
            val apiResponse =
                playlistApiV2.fetchPlaylistsCollection(latestPlaylistTime?.toString())

            if (!apiResponse.isSuccessful) {
                val errorMessage = apiResponse.message()
                // 999 marks a request that failed for lack of a connection
                if (apiResponse.code() == 999) {
                    emit(Fail(NoInternetConnectionError(errorMessage), userLocalPlaylistInfo))
                } else {
                    emit(Fail(Exception(errorMessage), userLocalPlaylistInfo))
                }
                return@flow
            }

            val playlistResponse = apiResponse.body() ?: emptyList()
            val playlist = playlistResponse.map { it.toLegacyPlaylist(userId) }
            val remoteCollectionIdsSet = playlist.map { it.identifier }.toSet()
            // Local playlists missing from the remote response are deleted; e.g. local ids a and b
            // with remote id b delete a, and an empty body deletes all of them.
            val diff = userLocalPlaylistInfo.filter { it.id !in remoteCollectionIdsSet }
            diff.forEach {
                playlistDeleteDao.deletePlaylists(userId, it.id)
            }
            //Save every playlist on the first sync, afterwards only the changed ones
            playlist.forEach {
                if (latestPlaylistTime == null || it.hasChanged()) {
                    playlistCreateDao.savePlaylistInfo(it)
                }
            }
            // Read again so Success includes the deletions and saves, along with playlists this
            // sync left untouched.
            val newUserPlaylistInfo = playlistGetDao.getPlaylistsCollection(userId)
            emit(Success(newUserPlaylistInfo))
        }.flowOn(dispatcherFacade.ioDispatcher)
    }


}
