/*
 * Writes playlists and their content elements to the local store. Elements and the playlist go
 * through Transacter writers, and user-scoped content goes through ContentElementRepository. The
 * two content methods catch any Exception, log it and return a failure value, while
 * savePlaylistInfo lets errors propagate. Elements are written one call at a time, and an
 * exception stops the loop at that element.
 */
package oreilly.queue.playlists.kotlin.data.local

import javax.inject.Inject
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.data.sources.ContentElementRepository
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.writers.SaveContentElementWriter
import oreilly.queue.data.sources.local.transacter.writers.SavePlaylistWriter
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success

class PlaylistCreateDaoImpl @Inject constructor(
    private val transacter: Transacter,
    private val contentElementRepository: ContentElementRepository
) : PlaylistCreateDao {

    /**
     * Gives Success(true) once every element is written (an empty list also gives Success(true))
     * and Fail(e, false) on the first exception.
     */
    override suspend fun saveContentParent(contentElements: List<ContentElement>): Async<Boolean> {
        try {
            contentElements.forEach { contentElement ->
                contentElement?.let { element ->
                    transacter.write(SaveContentElementWriter(element))
                }
            }
            return Success(true)
        } catch (e: Exception) {
            AppLogger.e("Unable to save content element to cache: ${e.message}")
            return Fail(e, false)
        }
    }


    /**
     * Saves each element under userId with false as the third repository argument. It returns
     * Result.failure(e) instead of throwing, and Result.success(true) for an empty list.
     */
    override suspend fun savePlaylistContent(
        userId: String,
        contentElements: List<ContentElement>
    ): Result<Boolean> {
        try {
            contentElements.forEach { contentElement ->
                contentElement?.let { element ->
                    element.ourn
                    AppLogger.d("4144", "Saving content ${element.getIdentifier()} \t ${element.getTitle()}")
                    contentElementRepository.save(userId, element, false)
                }
            }
            AppLogger.d("4144", "Total saving size is ${contentElements.size}")
            return Result.success(true)
        } catch (e: Exception) {
            AppLogger.e("Unable to save content element to cache: ${e.message}")
            return Result.failure(e)
        }

    }

    /**
     * Rejects null by throwing NullPointerException rather than returning a failure, so callers
     * must catch it themselves.
     */
    override suspend fun savePlaylistInfo(playlists: Playlist?) {
        if (playlists == null) {
            throw NullPointerException("Playlist can't be null")
        }
        transacter.write(SavePlaylistWriter(playlists))
    }

}
