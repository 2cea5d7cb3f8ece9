/*
 * Reads playlists, their topics, their items and playlist membership from local storage by passing
 * reader objects to a Transacter, logging each outcome under a per-method tag. The content-element
 * and topic reads wrap results in Async and turn an IOException into a Fail with no value. The
 * owned-playlist and playlist-id reads return an empty list on any exception, and the other reads
 * let failures reach the caller. The detail read loads a playlist's items through
 * ContentElementRepository, then fills each item's last-viewed date, web URL and media duration
 * before mapping the playlist to PlaylistInfoModel.
 */
package oreilly.queue.playlists.kotlin.data.local

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.IOException

import javax.inject.Inject

import oreilly.queue.content.kotlin.data.local.dao.WorkDao
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.MediaSection
import oreilly.queue.data.sources.ContentElementRepository
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.GetContentElement
import oreilly.queue.data.sources.local.transacter.readers.GetLastViewedReader
import oreilly.queue.data.sources.local.transacter.readers.GetPlaylistHasContent
import oreilly.queue.data.sources.local.transacter.readers.GetPlaylistReader
import oreilly.queue.data.sources.local.transacter.readers.GetPlaylistTopicReader
import oreilly.queue.data.sources.local.transacter.readers.GetPlaylistsReader
import oreilly.queue.data.sources.local.transacter.readers.GetUserOwnedPlaylistReader
import oreilly.queue.data.sources.local.transacter.readers.GetUserPlaylistsIdReader
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success
import oreilly.queue.playlists.kotlin.data.mapper.toModernEntity
import oreilly.queue.playlists.kotlin.domain.model.PlaylistInfoModel

class PlaylistGetDaoImpl @Inject constructor(
    private val transacter: Transacter,
    private val contentElementRepository: ContentElementRepository,
    @ApplicationContext private val context: Context,
    private val workDao: WorkDao


) : PlaylistGetDao {

    /**
     * Log tags, one per read method, so messages can be filtered by the method that wrote them.
     */
    companion object {
        const val GET_PLAYLIST_DETAIL_AND_CONTENT_TAG = "getPlaylistDetailAndContent"
        const val GET_CONTENT_ELEMENT_TAG = "getContentElement"
        const val GET_PLAYLIST_TOPIC_TAG_NAME = "getPlaylistTopic"
        const val GET_PLAYLISTS_COLLECTION_TAG = "getPlaylistsCollection"
        const val GET_PLAYLISTS_THAT_CONTAIN_CONTENT_ELEMENT_TAG =
            "getPlaylistsThatContainContentElements"
        const val GET_USER_PLAYLIST_BY_ID_TAG = "getUserPlaylistsById"
        const val GET_USER_OWNED_PLAYLIST_TAG_NAME = "getUserOwnedPlaylist"
    }

    override suspend fun getContentElement(contentId: String): Async<ContentElement?> =
        try {
            // The reader is given workDao along with the id, so the lookup runs inside the
            // transacter's read with that DAO.
            val contentElement = transacter.read(GetContentElement(contentId, workDao))
            AppLogger.d(
                GET_CONTENT_ELEMENT_TAG, "Successfully got content for $contentId"
            )
            Success(contentElement)
        } catch (ioException: IOException) {
            AppLogger.e(
                GET_CONTENT_ELEMENT_TAG,
                "Failed to get content element for $contentId",
                ioException
            )
            // Only IOException is caught here; any other exception reaches the caller. Fail
            // carries the exception and a null value.
            Fail(ioException, null)
        }


    override suspend fun getPlaylistDetailAndContent(playlistId: String): Pair<PlaylistInfoModel, List<ContentElement>>? {
        // A missing playlist returns null before any item loading, enrichment or logging happens.
        val playlist = transacter.read(GetPlaylistReader(playlistId)) ?: return null
        // Runs before playlist.contentElements is iterated, and both the loop and the returned
        // pair read that field afterwards.
        contentElementRepository.readPlaylistItems(playlist)
        with(playlist.contentElements) {
            forEach {
                // One extra read per item, so a playlist with 20 items costs 20 last-viewed
                // lookups.
                it.lastViewedDate = transacter.read(GetLastViewedReader(it.identifier))
                // The web URL falls back to the ourn's URL only when it is unset; a null ourn at
                // this point throws NullPointerException.
                if (it.webUrl == null) it.webUrl = it.ourn!!.webUrl
                if (it is MediaSection) {
                    // Only MediaSection items get a duration, and it is loaded with the
                    // application context.
                    it.loadSectionDuration(context)
                }
            }
            AppLogger.d(
                GET_PLAYLIST_DETAIL_AND_CONTENT_TAG,
                "Successfully got playlist detail and ${playlist.contentElements.size} content" + "for playlist $playlistId"
            )
        }
        // The mapped model is paired with the same enriched item list.
        return playlist.toModernEntity() to playlist.contentElements
    }


    override suspend fun getPlaylistTopic(playlistId: String): Async<List<String>> =
        try {
            val topics = transacter.read(GetPlaylistTopicReader(playlistId))
            // Topics with a null name are dropped, so the logged count can be smaller than the
            // number of rows read.
            val topicNames = topics.mapNotNull { it.name }
            AppLogger.d(
                GET_PLAYLIST_TOPIC_TAG_NAME, "Successfully got ${topicNames.size} topic for playlist $playlistId "
            )
            Success(topicNames)
        } catch (ioException: IOException) {
            AppLogger.e(
                GET_PLAYLIST_TOPIC_TAG_NAME, "Failed to get playlist topic for $playlistId", ioException
            )
            Fail(ioException, null)
        }


    /**
     * There is no try/catch here, so read failures propagate; each row is mapped to
     * PlaylistInfoModel.
     */
    override suspend fun getPlaylistsCollection(userId: String): List<PlaylistInfoModel> {

        val playlists = transacter.read(GetPlaylistsReader(userId)).map { it.toModernEntity() }
        AppLogger.d(
            GET_PLAYLISTS_COLLECTION_TAG, "Successfully get ${playlists.size} playlists for user $userId"
        )

        return playlists
    }

    override suspend fun getPlaylistsThatContainContentElements(
        contentId: String, userId: String?
    ): List<String> {
        // A null userId is passed to the reader unchanged, and null ids in the result are removed
        // before the count is logged and the list is returned.
        return transacter.read(GetPlaylistHasContent(contentId, userId)).filterNotNull().also {
            AppLogger.d(
                GET_PLAYLISTS_THAT_CONTAIN_CONTENT_ELEMENT_TAG,
                "Successfully get ${it.size} playlist that $contentId belong is in"
            )
        }
    }

    /**
     * Unlike the other read methods this is not suspend, and its return type is inferred from the
     * reader. Any Exception, not only an IOException, is logged and yields an empty list, so a
     * caller cannot tell a failure from a user with no playlists.
     */
    override fun getUserOwnedPlaylist(userId: String) =
        try {
            transacter.read(GetUserOwnedPlaylistReader(userId)).also {
                AppLogger.d(
                    GET_USER_OWNED_PLAYLIST_TAG_NAME,
                    "Successfully got ${it.size} playlist for user $userId"
                )
            }
        } catch (exception: Exception) {
            AppLogger.e(
                GET_USER_OWNED_PLAYLIST_TAG_NAME, "Failed to load user owned playlist for user $userId", exception
            )

            emptyList()
        }


    override suspend fun getUserPlaylistsById(userId: String): List<String> {
        return try {
            // The cast checks only that the result is a List. A non-List result throws
            // ClassCastException, which the catch below turns into an empty list.
            transacter.read(GetUserPlaylistsIdReader(userId)) as List<String>
        } catch (exception: Exception) {
            AppLogger.e(
                GET_USER_PLAYLIST_BY_ID_TAG, "Failed to get playlist collection for $userId", exception
            )
            emptyList()
        }
    }

}
