package oreilly.queue.content.kotlin.domain

import android.support.v4.media.MediaMetadataCompat
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.networking.Async

/**
 * Repository interface for fetching table of contents/directory data.
 */
interface TableOfContentsRepository {
    
    /**
     * Get table of contents for an EPUB book
     */
    suspend fun getEpubToc(ourn: String, forceFetch: Boolean = false): Async<List<DirectoryItem>>
    
    /**
     * Get table of contents for media (video/audio)
     */
    suspend fun getMediaToc(ourn: String, format: String, forceFetch: Boolean = false): Async<List<DirectoryItem>>
    
    /**
     * Get media browser TOC for an audiobook
     */
    suspend fun getMediaBrowserToc(audiobook: Audiobook, forceFetch: Boolean): Async<List<MediaMetadataCompat>>
}
