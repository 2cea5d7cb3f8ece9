/*
 * Gives callers one entry point for reading and saving content elements, works, sections and
 * playlists by passing each call straight through to a ContentElementDbFactory built once from the
 * constructor's dependencies. The repository holds no state besides that factory, so every result,
 * side effect and thrown exception comes from the factory unchanged. Every method except
 * fromCursor returns Unit, so any data they read must end up in the objects passed in or in
 * storage.
 */
package oreilly.queue.data.sources

import android.content.Context
import android.database.Cursor

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.io.IOException

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.data.sources.local.content.ContentElementDbFactory
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.remote.networking.NoConnectionFoundException
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads
import oreilly.queue.playlists.PlaylistManifest
import oreilly.queue.topics.TopicManager

class ContentElementRepository(
    transacter: Transacter,
    localBroadcastManager: LocalBroadcastManager,
    topicManager: TopicManager,
    playlistManifest: PlaylistManifest,
    downloadManifest: InMemoryDownloads
) {
    /**
     * The five constructor parameters are not kept as properties; they are handed only to this
     * factory, which alone holds them for the repository's lifetime.
     */
    private val contentElementDbFactory = ContentElementDbFactory(
        transacter,
        localBroadcastManager,
        topicManager,
        playlistManifest,
        downloadManifest
    )

    /**
     * The annotation points callers at WorkDao, but calling this still forwards to the factory's
     * readAuthors and works as before.
     */
    @Deprecated("Use WorkDao instead readAuthors")
    fun readAuthors(contentElement: ContentElement) {
        contentElementDbFactory.readAuthors(contentElement)
    }

    fun readIssuedDate(contentElement: ContentElement) {
        // Forwards to readContentIssuedDate, whose name differs from this method's.
        contentElementDbFactory.readContentIssuedDate(contentElement)
    }

    /**
     * Returns null whenever the factory does, so callers must cope with a cursor row that yields
     * no element.
     */
    fun fromCursor(cursor: Cursor): ContentElement? {
        return contentElementDbFactory.fromCursor(cursor)
    }

    /**
     * The related flag is passed through untouched, matching read below.
     */
    fun save(userId: String, contentElement: ContentElement, related: Boolean) {
        contentElementDbFactory.save(userId, contentElement, related)
    }

    @Throws(IOException::class, NoConnectionFoundException::class)
    fun readAndSetWorkTocSync(userId: String, work: Work<*, *>) {
        contentElementDbFactory.readAndSetWorkTocSync(userId, work)
    }

    /**
     * Exceptions from the factory reach the caller; the context is not needed for a local read.
     */
    @Throws(Exception::class)
    fun readAndSetMetaSync(context: Context?, userId: String, work: Work<*, *>) {
        // Only userId and work are forwarded, so any context, including null, has no effect on the
        // result.
        contentElementDbFactory.readAndSetMetaSync(userId, work)
    }

    fun decorateWorkRelatedMetaSync(work: Work<*, *>) {
        contentElementDbFactory.decorateWorkRelatedMetaSync(work)
    }

    fun saveSectionContentKey(userId: String, section: Section, contentKey: String) {
        contentElementDbFactory.saveSectionContentKey(userId, section, contentKey)
    }

    fun deleteSavedResources(userId: String, contentelement: ContentElement) {
        contentElementDbFactory.deleteSavedResources(userId, contentelement)
    }

    fun readPlaylistItems(playlist: Playlist) {
        contentElementDbFactory.readPlaylistItems(playlist)
    }

    fun saveStatus(userId: String, contentElement: ContentElement) {
        contentElementDbFactory.saveStatus(userId, contentElement)
    }

    fun read(userId: String, contentElement: ContentElement, related: Boolean) {
        contentElementDbFactory.read(userId, contentElement, related)
    }
}
