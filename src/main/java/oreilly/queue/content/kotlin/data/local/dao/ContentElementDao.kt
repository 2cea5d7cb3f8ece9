/*
 * Declares the local storage operations for content elements: building one from a database cursor,
 * saving elements, section content keys, chapter order and download status, and reading back
 * works, authors, issued dates, tables of contents and playlist items. Most read methods return
 * nothing and instead fill in the object passed to them.
 */
package oreilly.queue.content.kotlin.data.local.dao

import android.database.Cursor
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.playlists.Playlist

interface ContentElementDao {

    fun fromCursor(cursor: Cursor): ContentElement?

    fun deleteSavedResources(userId: String, contentElement: ContentElement)

    suspend fun save(contentElement: ContentElement)

    suspend fun saveSectionContentKey(userId: String, section: Section, contentKey: String)

    suspend fun saveChapterOrder(chapterUrls: List<String?>)

    fun saveStatus(contentElement: ContentElement,
                   status: Downloadable.Status,
                   saveInMemory: Boolean = false)   // When saveInMemory is false, only save the status in the content's SQL table.

    suspend fun read(userId: String, contentElement: ContentElement): ContentElement

    fun readAuthors(contentElement: ContentElement)

    fun decorateWorkRelatedMetaSync(work: Work<*, *>)

    fun readIssuedDate(contentElement: ContentElement)

    /**
     * fetchFromApi receives the table of contents entries found locally, and its default does
     * nothing with them.
     */
    fun readAndSetWorkTocSync(
        userId: String,
        work: Work<*, *>,
        fetchFromApi: (List<DirectoryItem>) -> Unit = {}
    )

    fun readPlaylistItems(playlist: Playlist)
}
