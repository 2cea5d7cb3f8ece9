/*
 * Implements the content DAO on top of a Transacter. Each save builds a writer object for the
 * element's concrete type and hands it to transacter.write, and each read hands a reader to
 * transacter.read and copies the result onto the given entity. fromCursor maps a row's FORMAT
 * column to a concrete ContentElement subclass. The injected user supplies the user id for
 * section, progress and status writes, and saveStatus can also mirror a status into the in-memory
 * downloads store.
 */
package oreilly.queue.content.kotlin.data.local.dao

import android.database.Cursor
import javax.inject.Inject
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.chaptercollection.Author
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.chaptercollection.MediaChapterCollection
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.content.AudioClip
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.data.entities.content.LiveEvent
import oreilly.queue.data.entities.content.MediaSection
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.content.Sections
import oreilly.queue.data.entities.content.VideoClip
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.content.Works
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.local.Databases
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.GetChapterCollectionChapterUrlsReader
import oreilly.queue.data.sources.local.transacter.readers.GetChapterCollectionTocItemsReader
import oreilly.queue.data.sources.local.transacter.readers.GetContentAuthorsReader
import oreilly.queue.data.sources.local.transacter.readers.GetContentPublishersReader
import oreilly.queue.data.sources.local.transacter.readers.GetContentTopicsReader
import oreilly.queue.data.sources.local.transacter.readers.GetIssuedDateReader
import oreilly.queue.data.sources.local.transacter.readers.GetPlaylistItemsReader
import oreilly.queue.data.sources.local.transacter.readers.GetWorkReader
import oreilly.queue.data.sources.local.transacter.writers.SaveAuthorsWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveChapterContentKeyWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveContentElementWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveSectionStatusWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveSectionWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveWorkProgressWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveWorkStatusWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveWorkWriter
import oreilly.queue.data.sources.local.transacter.writers.UpdateChapterOrderWriter
import oreilly.queue.data.sources.remote.networking.ServiceGenerator
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads
import oreilly.queue.logging.AppLogger

/**
 * The injected authenticatedUser is the user for every write in save and saveStatus, while
 * saveSectionContentKey and read use their userId argument instead.
 */
class ContentElementDaoImpl @Inject constructor(
    private val transacter: Transacter,
    private val authenticatedUser: User,
    private val inMemoryDownloads: InMemoryDownloads,

) : ContentElementDao {

    /**
     * Returns null only when neither URL nor API_IDENTIFIER passes Strings.validate; otherwise the
     * first valid one becomes apiUrl.
     */
    override fun fromCursor(cursor: Cursor): ContentElement? {
        var url = Databases.getStringFromColumnName(cursor, "URL")
        if (!Strings.validate(url)) {
            url = Databases.getStringFromColumnName(cursor, "API_IDENTIFIER")
        }
        if (!Strings.validate(url)) {
            return null
        }

        val identifier = Databases.getStringFromColumnName(cursor, "IDENTIFIER")

        val format = Databases.getStringFromColumnName(cursor, "FORMAT")
        val isValid = Strings.validate(format)
        val parentFormat = Databases.getStringFromColumnName(cursor, "PARENT_FORMAT")
        val parent = Databases.getStringFromColumnName(cursor, "PARENT")
        val isAcademicExcluded = Databases.getBooleanFromColumnName(cursor, "IS_ACADEMIC_EXCLUDED")

        // The element starts as a plain ContentElement, and an invalid or unlisted format keeps
        // it, so the shared fields below are still set.
        var element: ContentElement = ContentElement()
        if (isValid) {
            // Matching is exact string equality: FORMAT "video-clip" gives a VideoClip and "video"
            // gives a VideoSeries, while "Video" matches nothing and falls to the else branch,
            // which keeps the base element.
            format?.let { validFormat ->
                element = when (validFormat) {
                    "book", "article", "journal" -> Book()
                    "course", "video" -> VideoSeries()
                    "video clip", "video-clip" -> VideoClip()
                    "audio-clip" -> AudioClip()
                    "audiobook" -> Audiobook()
                    "book-chapter", "book section" -> HtmlChapter()
                    "live-event-series" -> LiveEvent()
                    else -> element
                }
            }
        }

        element.apiUrl = url
        element.parentFormat = parentFormat
        element.format = format
        element.isAcademicExcluded = isAcademicExcluded
        element.identifier = identifier
        element.parentIdentifier = parent

        // Only sections get a workEndpoint and fullPath built from the parent identifier and
        // format, and transformForParentType is called after every field above has been set.
        if (element is Section) {
            element.workEndpoint = Works.getApiUrlFromIdentifier(parent, parentFormat)
            element.fullPath = Sections.sectionFullPathFromApiUrl(identifier, parent)
            element.transformForParentType()
        }

        return element
    }

    override fun deleteSavedResources(userId: String, contentElement: ContentElement) {
        // None of the content types has saved resources to delete here.
        if (contentElement is Playlist) {
        } else if (contentElement is MediaChapterCollection) {
        } else if (contentElement is ChapterCollection<*>) {
        } else if (contentElement is Work<*, *>) {
        } else if (contentElement is MediaSection) {
        }
    }

    /**
     * Every element gets its base row and its authors written first. Sections then add a section
     * row for the authenticated user, chapter collections add a work row and a progress row, and
     * any other type gets only the first two writes.
     */
    override suspend fun save(contentElement: ContentElement) {
        transacter.write(SaveContentElementWriter(contentElement))
        transacter.write(SaveAuthorsWriter(contentElement.identifier, contentElement.authors))

        if (contentElement is Section) {
            transacter.write(SaveSectionWriter(authenticatedUser.identifier, contentElement))
        } else if (contentElement is ChapterCollection<*>) {
            // The cast requires every ChapterCollection to also be a Work; otherwise it throws a
            // ClassCastException after the first two writes have already run.
            transacter.write(SaveWorkWriter(contentElement as Work<*,*>))
            transacter.write(SaveWorkProgressWriter(contentElement, authenticatedUser.identifier))
        }
    }

    /**
     * Stores each URL's list position as its order, one write per entry; for example, [a, b, c]
     * writes a→0, b→1, c→2. Null URLs are passed through, and an empty list writes nothing.
     */
    override suspend fun saveChapterOrder(chapterUrls: List<String?>) {
        if (chapterUrls.isNotEmpty()) {
            for ((index, url) in chapterUrls.withIndex()) {
                transacter.write(UpdateChapterOrderWriter(url, index))
            }
        }
    }

    override suspend fun saveSectionContentKey(userId: String, section: Section, contentKey: String) {
        // The key is set on the section before validation, so the object keeps it even when the
        // write is skipped and only an error is logged.
        section.contentKey = contentKey
        if (!Strings.validate(userId, section.apiUrl, section.contentKey)) {
            AppLogger.e(section, "couldn't save chapter content key")
        } else {
            transacter.write(SaveChapterContentKeyWriter(userId, section.apiUrl, section.contentKey))
        }
    }

    /**
     * Sections and works are written to their own status writers under the authenticated user's
     * id. Any other element type writes nothing to the database, but it is still recorded in
     * memory when saveInMemory is true.
     */
    override fun saveStatus(
    contentElement: ContentElement,
    status: Downloadable.Status,
    saveInMemory: Boolean
    ) {
        AppLogger.d("downloads", "saveStatus $status for ${contentElement.identifier}")
        val userId = authenticatedUser.identifier
        if (contentElement is Section) {
            transacter.write(SaveSectionStatusWriter(authIdentifier = userId, identifier = contentElement.identifier, status = status))
        } else if (contentElement is Work<*, *>) {
            transacter.write(SaveWorkStatusWriter(authIdentifier = userId, identifier = contentElement.identifier, status = status))
        }
        if (saveInMemory) inMemoryDownloads.setDownloadStatus(contentElement.identifier, status)
    }

    /**
     * Does nothing when the identifier is invalid. Otherwise it replaces the author list with the
     * element's stored authors, then appends the parent's stored authors that are not already
     * present by equals. Own authors therefore come first and duplicates are skipped.
     */
    override fun readAuthors(contentElement: ContentElement) {
        if (!Strings.validate(contentElement.identifier)) {
            return
        }

        val authors = contentElement.authors
        authors.clear()
        authors.addAll(
            transacter.read(
                GetContentAuthorsReader(
                    contentElement.identifier
                )
            )
        )
        if (Strings.validate(contentElement.parentIdentifier)) {
            val parentAuthors = transacter.read(
                GetContentAuthorsReader(
                    contentElement.parentIdentifier
                )
            ) as List<Author>
            for (author in parentAuthors) {
                if (!authors.contains(author)) {
                    authors.add(author)
                }
            }
        }
    }

    /**
     * The passed element supplies only its identifier; the result is whatever object GetWorkReader
     * returns, not the argument updated in place.
     */
    override suspend fun read(userId: String, contentElement: ContentElement): ContentElement {
        return transacter.read(
            GetWorkReader(userId, contentElement.identifier)
        )
    }

    /**
     * Authors, publishers and topics are always overwritten from storage. The table of contents
     * and chapter URLs are filled only when the work has none yet, so values that are already
     * loaded are kept.
     */
    override fun decorateWorkRelatedMetaSync(work: Work<*, *>) {
        val savedAuthors = transacter.read(GetContentAuthorsReader(work.identifier)) as List<Author>
        work.authors.apply {
            clear()
            addAll(savedAuthors)
        }

        work.publishers = transacter.read(GetContentPublishersReader(work.identifier))


        val topics = transacter.read(GetContentTopicsReader(work.identifier))

        // The topics are serialized with the shared Gson instance only for this debug log line.
        AppLogger.d(2382, ServiceGenerator.getGson().toJson(topics))

        work.topics = topics

        val chapterCollection = transacter.read(
            GetChapterCollectionTocItemsReader(work)
        )

        // A null or empty stored collection leaves tocItems untouched, and a work that already has
        // items is never appended to.
        if (
            work.tocItems.isEmpty() && !chapterCollection.isNullOrEmpty()
        ) {
            work.addDirectoryItems(chapterCollection)
        }

        if (work.chapterUrls.isEmpty()) {
            work.chapterUrls = transacter.read(
                GetChapterCollectionChapterUrlsReader(work.identifier)
            )
        }
    }

    /**
     * The parent's issued date takes priority: an element with a non-blank parent identifier gets
     * the parent's date, and only one without a parent falls back to its own identifier. When both
     * are null or blank, issuedDate keeps its previous value.
     */
    override fun readIssuedDate(contentElement: ContentElement) {
        when {
            !contentElement.parentIdentifier.isNullOrBlank() -> {
                contentElement.issuedDate = Dates.stringToDate(
                    transacter.read(
                        GetIssuedDateReader(
                            contentElement.parentIdentifier
                        )
                    )
                )
            }
            !contentElement.identifier.isNullOrBlank() -> {
                contentElement.issuedDate = Dates.stringToDate(
                    transacter.read(
                        GetIssuedDateReader(
                            contentElement.identifier
                        )
                    )
                )
            }
        }
    }

    override fun readAndSetWorkTocSync(
        userId: String,
        work: Work<*, *>,
        fetchFromApi: (List<DirectoryItem>) -> Unit
    ) {
        // isFetchingTocList is set before the read, so a call that arrives while a read is
        // running, or after the list has been fetched, does nothing at all.
        if (!work.hasFetchedTocList() && !work.isFetchingTocList) {

            work.isFetchingTocList = true

            // The finally clears the flag even when the read throws, so a failed read does not
            // block later calls. The exception still propagates and fetchFromApi is not called.
            val tocList = try {
                transacter.read(
                    GetChapterCollectionTocItemsReader(work)
                )
            } finally {
                work.isFetchingTocList = false
            }

            // A null read result reaches the callback as an empty list, and toList hands it a new
            // list rather than the reader's own collection.
            fetchFromApi(tocList?.toList() ?: emptyList())
        }
    }

    /**
     * Reads the playlist's items, decorates each one by its type, then passes the whole list to
     * updateContentElements. For a section, the owning work is decorated too when it is present.
     * Items that match no branch are passed on undecorated.
     */
    override fun readPlaylistItems(playlist: Playlist) {
        AppLogger.d("1396", "readItems")
        val reader = GetPlaylistItemsReader(playlist.identifier)
        val playlistItems: List<ContentElement> = transacter.read(reader) as List<ContentElement>

        playlistItems.forEach { item ->
            when (item) {
                is Section -> {
                    item.decorateSync()
                    item.work?.decorateSync()
                }
                is MediaChapterCollection -> {
                    item.decorateSync()
                }
                is ChapterCollection<*> -> {
                    item.decorateSync()
                }
                is Work<*, *> -> {
                    item.decorateSync()
                }
            }
        }

        AppLogger.d("1396", "about to call updateContentElements")
        playlist.updateContentElements(playlistItems)
    }
}
