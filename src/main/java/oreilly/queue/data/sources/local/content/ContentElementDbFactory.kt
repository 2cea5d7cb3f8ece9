/*
 * Builds content objects from stored rows and reads, saves and deletes their data through one
 * shared Transacter, using a reader or writer object for each table-level step. Public entry
 * points check the runtime type (Playlist, Section, ChapterCollection, Work, MediaSection) and
 * send each to a private helper, checking subtypes before their parents. Reads fill in an existing
 * object rather than returning a new one. Saves write the element row first, then format-specific
 * rows, and announce success with a local broadcast. Meta and TOC loading is guarded by
 * @Synchronized plus per-object fetching flags; a TOC that has to come from the server is saved
 * back on a background thread.
 */
package oreilly.queue.data.sources.local.content

import android.content.Intent
import android.database.Cursor

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import java.io.IOException

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.chaptercollection.Audiobook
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
import oreilly.queue.data.entities.utils.CollectionUtils
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.local.Databases
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.DecorateContentElementReader
import oreilly.queue.data.sources.local.transacter.readers.DecorateWorkReader
import oreilly.queue.data.sources.local.transacter.readers.GetChapterCollectionChapterUrlsReader
import oreilly.queue.data.sources.local.transacter.readers.GetChapterCollectionStylesheetsReader
import oreilly.queue.data.sources.local.transacter.readers.GetChapterCollectionTocItemsReader
import oreilly.queue.data.sources.local.transacter.readers.GetContentAuthorsReader
import oreilly.queue.data.sources.local.transacter.readers.GetContentPublishersReader
import oreilly.queue.data.sources.local.transacter.readers.GetContentTopicsReader
import oreilly.queue.data.sources.local.transacter.readers.GetIssuedDateReader
import oreilly.queue.data.sources.local.transacter.readers.GetPlaylistItemsReader
import oreilly.queue.data.sources.local.transacter.writers.DeletePlaylistWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveAuthorsWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveChapterContentKeyWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveContentElementWriter
import oreilly.queue.data.sources.local.transacter.writers.SavePlaylistWriter
import oreilly.queue.data.sources.local.transacter.writers.SavePublishersWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveSectionStatusWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveSectionWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveTocItemsWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveTopicsWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveWorkProgressWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveWorkStatusWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveWorkWriter
import oreilly.queue.data.sources.remote.networking.NoConnectionFoundException
import oreilly.queue.data.sources.remote.networking.ServiceGenerator
import oreilly.queue.downloads.DownloadedContentManager
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads
import oreilly.queue.logging.AppLogger
import oreilly.queue.os.AsyncOp
import oreilly.queue.os.CallbackOp
import oreilly.queue.playlists.PlaylistManifest
import oreilly.queue.search.kotlin.data.mapper.Article
import oreilly.queue.topics.TopicManager

/**
 * All database work goes through the single transacter; downloadManifest holds download status
 * records that the delete paths reset, and playlistManifest is only touched when a playlist is
 * deleted.
 */
class ContentElementDbFactory(
    val transacter: Transacter,
    private val localBroadcastManager: LocalBroadcastManager,
    private val topicManager: TopicManager,
    private val playlistManifest: PlaylistManifest,
    private val downloadManifest: InMemoryDownloads
) {

    /**
     * Stylesheets are always replaced by what is stored. Chapter URLs are replaced only when the
     * store returns at least one, so URLs already on the object survive an empty result.
     */
    private fun decorateChapterCollectionRelatedMetaSync(chapterCollection: ChapterCollection<*>) {
        chapterCollection.stylesheets =
            transacter.read(GetChapterCollectionStylesheetsReader(chapterCollection.identifier))
        val chapterUrls =
            transacter.read(GetChapterCollectionChapterUrlsReader(chapterCollection.identifier))
        if (chapterUrls.isNotEmpty()) {
            chapterCollection.chapterUrls = chapterUrls
        }
    }

    /**
     * Removes downloaded files and their database entries for the current user, then clears
     * storageLocation so the object no longer points at removed files.
     */
    private fun deleteChapterCollectionSavedResources(chapterCollection: ChapterCollection<*>) {
        DownloadedContentManager.removeDownloadedChapterCollectionAndDatabaseEntriesForCurrentUser(
            chapterCollection
        )
        chapterCollection.storageLocation = null
    }

    /**
     * Steps run in order: delete the row, close the transacter, drop the playlist from the
     * manifest, broadcast success. An exception at any step skips the remaining steps and
     * broadcasts failure instead.
     */
    private fun deletePlaylistSavedResources(userId: String, playlist: Playlist) {
        try {
            transacter.write(DeletePlaylistWriter(userId, playlist.identifier))
            transacter.close()
            playlistManifest.remove(playlist)
            playlist.broadcastDeleted()
        } catch (e: Exception) {
            playlist.broadcastDeleteFailed()
        }
    }

    /**
     * Resets the section's download status to NOT_STARTED before removing its files and entries.
     */
    private fun deleteVideoClipSavedResources(mediaSection: MediaSection) {
        downloadManifest.setDownloadStatus(
            mediaSection.identifier,
            Downloadable.Status.NOT_STARTED
        )
        DownloadedContentManager.removeDownloadedChapterAndDatabaseEntriesForCurrentUser(mediaSection)
        mediaSection.storageLocation = null
    }

    /**
     * Deletes the collection's own files, resets its status, then reloads its chapter URLs from
     * the store, replacing those on the object, so that each downloaded chapter can be reset too.
     */
    private fun deleteVideoSeriesSavedResources(mediaCollection: MediaChapterCollection) {
        deleteChapterCollectionSavedResources(mediaCollection)
        downloadManifest.setDownloadStatus(mediaCollection.identifier, Downloadable.Status.NOT_STARTED)
        mediaCollection.chapterUrls = transacter.read(
            GetChapterCollectionChapterUrlsReader(
                mediaCollection.identifier
            )
        )
        AppLogger.d(
            "3518",
            "found " + mediaCollection.chapterUrls.size + " chapter urls, try to delete them"
        )
        if (CollectionUtils.isNullOrEmpty(mediaCollection.chapterUrls)) {
            return
        }
        for (url in mediaCollection.chapterUrls) {
            // Only URLs that already have a download record are reset; chapters that were never
            // downloaded are left alone.
            if (downloadManifest.getRecordById(url) != null) {
                AppLogger.d("3518", "found downloaded chapter record, delete it")
                val element = MediaSection()
                element.parentFormat = mediaCollection.format
                element.parentIdentifier = mediaCollection.identifier
                element.identifier = url
                downloadManifest.setDownloadStatus(element.identifier, Downloadable.Status.NOT_STARTED)
            }
        }
    }

    /**
     * The work's download record is set back to NOT_STARTED; if getOrCreateRecord returns null,
     * nothing changes.
     */
    private fun deleteWorkSavedResources(work: Work<*, *>) {
        AppLogger.d("713", "deleteSavedResourced for " + work.identifier)
        val record = downloadManifest.getOrCreateRecord(work)
        record?.setDownloadStatus(Downloadable.Status.NOT_STARTED)
    }

    /**
     * A chapter collection reads its meta as read() does; any other work (a learning path) is
     * decorated from what is stored for it.
     */
    @Throws(Exception::class)
    fun readAndSetMetaSync(userId: String, work: Work<*, *>) {
        if (work is ChapterCollection<*>) {
            readAndSetChapterCollectionMetaSync(userId, work)
        } else if (!work.hasFetchedMeta()) {
            // Runs only while hasFetchedMeta is false, and the flag is set only after both
            // decorating steps finish, so a throwing read leaves it false and the next call
            // retries.
            transacter.read(DecorateWorkReader(userId, work))
            decorateWorkRelatedMetaSync(work)
            work.setHasFetchedMeta(true)
        }
    }

    @Synchronized
    @Throws(Exception::class)
    private fun readAndSetChapterCollectionMetaSync(
        userId: String,
        chapterCollection: ChapterCollection<*>
    ) {
        if (chapterCollection.hasFetchedMeta() || chapterCollection.isFetchingMeta) {
            return
        } else {
            // isFetchingMeta is cleared in finally so an exception cannot leave the collection
            // stuck in the fetching state; the exception still reaches the caller.
            chapterCollection.isFetchingMeta = true
            val hasReadMeta = try {
                readChapterCollectionMetaSync(userId, chapterCollection)
            } finally {
                chapterCollection.isFetchingMeta = false
            }
            // readChapterCollectionMetaSync returns true on both of its paths, so the flag is set
            // whenever that call does not throw.
            if (hasReadMeta) {
                chapterCollection.setHasFetchedMeta(true)
            }
        }
    }

    /**
     * Chapters load only for related reads; a failure is logged and not thrown, so the caller
     * still gets the decorated book.
     */
    private fun readBookData(book: Book, related: Boolean) {
        if (related) {
            try {
                book.readAndSetChaptersSync()
            } catch (e: Exception) {
                AppLogger.e("failed to read Book chapters: " + e.message)
            }
        }
    }

    /**
     * The not-downloaded check sits outside the try, so its IllegalStateException reaches the
     * caller of read(). Inside the try, meta loads before the TOC; if meta throws, the TOC is not
     * attempted and the error is only logged.
     */
    private fun readChapterCollectionData(
        userId: String,
        chapterCollection: ChapterCollection<*>,
        related: Boolean
    ) {
        if (!chapterCollection.hasDownloadedSupplementalData()) {
            throw IllegalStateException("ChapterCollection is not downloaded, so cannot be read")
        }
        try {
            readAndSetChapterCollectionMetaSync(userId, chapterCollection)
            if (related) {
                readAndSetWorkTocSync(userId, chapterCollection)
            }
        } catch (e: Exception) {
            AppLogger.e("failed to read ChapterCollection: " + e.message)
        }
    }

    /**
     * Fills the element from its stored row, then rebuilds its author list, merging in parent
     * authors.
     */
    private fun readContentElementData(contentElement: ContentElement) {
        transacter.read(DecorateContentElementReader(contentElement))
        readAuthors(contentElement) // we may need to read authors from parent if it has a parent ID
    }

    private fun saveAuthors(work: Work<*, *>) {
        transacter.write(SaveAuthorsWriter(work.identifier, work.authors))
    }

    /**
     * The work row and the user's progress are always written; related also writes authors,
     * publishers, topics, TOC items and sections in order. The SAVED broadcast is sent only after
     * every write succeeds; any exception is logged and swallowed, and then no broadcast is sent.
     */
    private fun saveChapterCollectionData(
        userId: String,
        chapterCollection: ChapterCollection<*>,
        related: Boolean
    ) {
        try {
            AppLogger.d("713", "saveChapterCollectionData")
            transacter.write(SaveWorkWriter(chapterCollection))
            transacter.write(SaveWorkProgressWriter(chapterCollection, userId))
            if (related) {
                saveAuthors(chapterCollection)
                savePublishers(chapterCollection)
                saveTopics(chapterCollection)
                saveTocItems(chapterCollection)
                saveContentElements(userId, chapterCollection)
            }
            val intent = Intent("oreilly.queue.data.entities.content.ContentElement:SAVED")
            intent.putExtra("identifier", chapterCollection.identifier)
            intent.putExtra("class", ChapterCollection::class.java)
            localBroadcastManager.sendBroadcast(intent)
        } catch (e: Exception) {
            AppLogger.d(
                "Exception when saving ChapterCollection: " + e.message
            )
            e.printStackTrace()
        }
    }

    /**
     * Writes the base element row and its authors; save() calls this for every non-playlist type
     * before the format-specific writes.
     */
    private fun saveContentElementData(contentElement: ContentElement) {
        AppLogger.d("713 - ContentElementDBFactory", "saveContentElementData")
        transacter.write(SaveContentElementWriter(contentElement))
        transacter.write(SaveAuthorsWriter(contentElement.identifier, contentElement.authors))
    }

    /**
     * seq records each section's position in contentElements, starting at 0: three sections are
     * saved as 0, 1 and 2.
     */
    private fun saveContentElements(
        userId: String,
        work: Work<*, *>
    ) {
        var seq = 0
        for (section in work.contentElements) {
            transacter.write(SaveSectionWriter(userId, section, seq++))
        }
    }

    /**
     * Topics are decorated by the topic manager before they are stored. A null or empty topic list
     * skips the topic write entirely.
     */
    private fun savePlaylistData(playlist: Playlist) {
        transacter.write(SavePlaylistWriter(playlist))
        if (!CollectionUtils.isNullOrEmpty(playlist.topics)) {
            topicManager.decorateTopics(playlist.topics)
            transacter.write(SaveTopicsWriter(playlist.identifier, playlist.topics))
        }
    }

    private fun savePublishers(work: Work<*, *>) {
        transacter.write(SavePublishersWriter(work.identifier, work.publishers))
    }

    /**
     * The user comes from the application's current user, not from a passed userId. Both the
     * identifier and api_url extras carry section.identifier. On failure the error is logged and
     * no broadcast is sent.
     */
    private fun saveSectionData(section: Section) {
        AppLogger.d("713 - ContentElementDBFactory", "saveSectionData")
        try {
            transacter.write(
                SaveSectionWriter(
                    QueueApplication.getInstance().user.identifier,
                    section
                )
            )
            val intent = Intent("oreilly.queue.data.entities.content.ContentElement:SAVED")
            intent.putExtra("identifier", section.identifier)
            intent.putExtra("api_url", section.identifier)
            intent.putExtra("class", Section::class.java)
            LocalBroadcastManager.getInstance(QueueApplication.getInstance())
                .sendBroadcast(intent)
        } catch (e: Exception) {
            AppLogger.e("Exception when saving Chapter: " + e.message)
        }
    }

    private fun saveSectionStatus(userId: String, section: Section) {
        transacter.write(
            SaveSectionStatusWriter(
                userId,
                section.identifier,
                section.downloadStatus
            )
        )
    }

    /**
     * All TOC items are written first, then each item's section once per URL. Example: items with
     * URLs a, a, b write the section from the first a and the one from b; the second a is skipped
     * through sectionUrls.
     */
    private fun saveTocItems(work: Work<*, *>) {
        val sectionUrls: MutableSet<String> = HashSet()
        transacter.write(SaveTocItemsWriter(work.tocItems))
        for (item in work.tocItems) {
            val section = item.section
            if (section != null) {
                if (!sectionUrls.contains(item.url)) {
                    transacter.write(SaveSectionWriter(section))
                    sectionUrls.add(item.url)
                }
            }
        }
    }

    private fun saveTopics(work: Work<*, *>) {
        transacter.write(SaveTopicsWriter(work.identifier, work.topics))
    }

    private fun saveWorkStatus(userId: String, work: Work<*, *>) {
        transacter.write(SaveWorkStatusWriter(userId, work.identifier, work.downloadStatus))
    }

    /**
     * Authors, publishers and topics are replaced by the stored values; a null author result makes
     * the !! throw. The topics are logged as JSON.
     */
    fun decorateWorkRelatedMetaSync(work: Work<*, *>) {
        work.authors.clear()
        work.authors.addAll(transacter.read(GetContentAuthorsReader(work.identifier))!!)
        work.publishers = transacter.read(GetContentPublishersReader(work.identifier))
        val topics = transacter.read(GetContentTopicsReader(work.identifier))
        val gson = ServiceGenerator.getGson()
        AppLogger.d(2382, gson.toJson(topics))
        work.topics = topics
        // Only fill in the stored toc items when the work has none yet.
        val tocItems = transacter.read(GetChapterCollectionTocItemsReader(work))
        if (work.tocItems.isEmpty()) {
            if (tocItems != null && !tocItems.isEmpty()) {
                work.addDirectoryItems(tocItems)
            }
        }
        // Stored chapter URLs are used only when the work has none, the same fill-only-if-empty
        // rule the TOC items follow.
        if (work.chapterUrls.isEmpty()) {
            work.chapterUrls =
                transacter.read(GetChapterCollectionChapterUrlsReader(work.identifier))
        }
    }

    /**
     * The order of checks matters: MediaChapterCollection comes before ChapterCollection, and
     * ChapterCollection before Work, so the most specific cleanup runs. Types matched by no branch
     * are ignored.
     */
    fun deleteSavedResources(userId: String, contentElement: ContentElement) {
        if (contentElement is Playlist) {
            deletePlaylistSavedResources(userId, contentElement)
        } else if (contentElement is MediaChapterCollection) {
            deleteVideoSeriesSavedResources(contentElement)
        } else if (contentElement is ChapterCollection<*>) {
            deleteChapterCollectionSavedResources(contentElement)
        } else if (contentElement is Work<*, *>) {
            deleteWorkSavedResources(contentElement)
        } else if (contentElement is MediaSection) {
            deleteVideoClipSavedResources(contentElement)
        }
    }

    fun fromCursor(cursor: Cursor): ContentElement? {
        // Fall back to the API identifier when no URL is stored
        var identifier: String? =
            Databases.getStringFromColumnName(cursor, "URL")
        if (!Strings.validate(identifier)) {
            identifier = Databases.getStringFromColumnName(cursor, "API_IDENTIFIER")
        }
        // With neither a URL nor an API identifier the row cannot be mapped, and callers get null.
        if (!Strings.validate(identifier)) {
            return null
        }
        // The IDENTIFIER column becomes identifier, while the URL or API identifier found above
        // becomes apiUrl.
        val styleIdentifier: String? =
            Databases.getStringFromColumnName(cursor, "IDENTIFIER")
        val format: String? =
            Databases.getStringFromColumnName(cursor, "FORMAT")
        val parentFormat: String? =
            Databases.getStringFromColumnName(cursor, "PARENT_FORMAT")
        val parentIdentifierApiUrl: String? =
            Databases.getStringFromColumnName(cursor, "PARENT")
        val isAcademicExcluded: Boolean =
            Databases.getBooleanFromColumnName(
                cursor,
                "IS_ACADEMIC_EXCLUDED"
            )
        // Unknown or missing formats keep a plain ContentElement. Example: "course" maps to
        // VideoSeries, while an unlisted format stays a base ContentElement with its format string
        // still set.
        var contentElement: ContentElement = ContentElement()
        if (Strings.validate(format)) {
            when (format) {
                "article" -> contentElement = Article()
                "video-clip", "video clip" -> contentElement = VideoClip()
                "live-event-series" -> contentElement = LiveEvent()
                "book-chapter", "book section" -> contentElement = HtmlChapter()
                "book", "journal" -> contentElement = Book()
                "video", "course" -> contentElement = VideoSeries()
                "audio-clip" -> contentElement = AudioClip()
                "audiobook" -> contentElement = Audiobook()
            }
        }
        contentElement.apiUrl = identifier
        contentElement.parentFormat = parentFormat
        contentElement.format = format
        contentElement.isAcademicExcluded = isAcademicExcluded
        contentElement.identifier = styleIdentifier
        contentElement.parentIdentifier = parentIdentifierApiUrl
        // Sections also get a work endpoint and a full path built from the parent columns.
        // transformForParentType runs only after all fields above are assigned.
        if (contentElement is Section) {
            val section = contentElement
            section.workEndpoint =
                Works.getApiUrlFromIdentifier(parentIdentifierApiUrl, parentFormat)
            section.fullPath =
                Sections.sectionFullPathFromApiUrl(styleIdentifier, parentIdentifierApiUrl)
            section.transformForParentType()
        }
        return contentElement
    }

    /**
     * The element is always filled from its row. A ChapterCollection also gets meta, plus a TOC
     * when related is true, and a Book also gets chapters when related is true. An object that is
     * both runs both, collection first.
     */
    fun read(userId: String, contentElement: ContentElement, related: Boolean) {
        readContentElementData(contentElement)
        if (contentElement is ChapterCollection<*>) {
            readChapterCollectionData(userId, contentElement, related)
        }
        if (contentElement is Book) {
            readBookData(contentElement, related)
        }
    }

    /**
     * Loads the TOC from the store and falls back to the server when the store has none. It
     * returns early when the TOC is already loaded or being loaded, and the lock is on the
     * factory.
     */
    @Synchronized
    @Throws(IOException::class, NoConnectionFoundException::class)
    fun readAndSetWorkTocSync(userId: String, work: Work<*, *>) {
        if (work.hasFetchedTocList() || work.isFetchingTocList) {
            return
        }
        work.isFetchingTocList = true
        var serverFetched = false
        // The fetching flag is reset in finally after each attempt, so an exception from the store
        // or the server never leaves it set.
        var tocItems: List<DirectoryItem>? = try {
            transacter.read(GetChapterCollectionTocItemsReader(work))
        } finally {
            work.isFetchingTocList = false
        }
        if (tocItems == null || tocItems.isEmpty()) {
            tocItems = try {
                work.fetchTocSync()
            } finally {
                work.isFetchingTocList = false
            }
            serverFetched = true
        }
        // The TOC is replaced in full and each item's section is decorated. When the server also
        // returns null, hasFetchedTocList stays false and the next call tries again.
        if (tocItems != null) {
            work.tocItems.clear()
            for (item in tocItems) {
                work.addDirectoryItem(item)
                if (item.section != null) {
                    work.decorateSection(item.section)
                }
            }
            work.setHasFetchedTocList(true)
        }
        // A TOC that came from the server is saved back in the background with related=true; for a
        // ChapterCollection that save writes the TOC items, so the next read finds them locally.
        if (serverFetched) {
            CallbackOp {
                work.populateChapters()
                save(userId, work, true)
            }.start()
        }
    }

    /**
     * An invalid identifier leaves authors unchanged. Otherwise the element's own authors come
     * first, then parent authors not already present: own [A, B] and parent [B, C] give [A, B, C].
     * A null parent result makes the !! throw.
     */
    fun readAuthors(contentElement: ContentElement) {
        if (!Strings.validate(contentElement.identifier)) {
            return
        }
        val authors = contentElement.authors
        authors.clear()
        authors.addAll(transacter.read(GetContentAuthorsReader(contentElement.identifier)))
        if (Strings.validate(contentElement.parentIdentifier)) {
            val parentAuthors = transacter.read(
                GetContentAuthorsReader(
                    contentElement.parentIdentifier
                )
            )!!
            for (parentAuthor in parentAuthors) {
                if (!authors.contains(parentAuthor)) {
                    authors.add(parentAuthor)
                }
            }
        }
    }

    /**
     * Decorates the collection from the store, and asks the server only when meta is not flagged
     * and no chapter URLs were found. It returns true on both paths; exceptions propagate to the
     * caller.
     */
    @Synchronized
    @Throws(Exception::class)
    fun readChapterCollectionMetaSync(
        userId: String,
        chapterCollection: ChapterCollection<*>
    ): Boolean {
        transacter.read(DecorateWorkReader(userId, chapterCollection))
        decorateWorkRelatedMetaSync(chapterCollection)
        decorateChapterCollectionRelatedMetaSync(chapterCollection)
        if (chapterCollection.hasFetchedMeta() || !CollectionUtils.isNullOrEmpty(chapterCollection.chapterUrls)) {
            return true
        } else {
            chapterCollection.getAndSetMetaFromServer()
            return true
        }
    }

    /**
     * The parent's issued date wins when a non-blank parent identifier exists; otherwise the
     * element's own identifier is used. With neither, issuedDate is left as it was.
     */
    fun readContentIssuedDate(contentElement: ContentElement) {
        if (contentElement.parentIdentifier != null && !contentElement.parentIdentifier!!.isBlank()) {
            contentElement.issuedDate = Dates.stringToDate(
                transacter.read(
                    GetIssuedDateReader(
                        contentElement.parentIdentifier
                    )
                )
            )
        } else if (contentElement.identifier != null && !contentElement.identifier!!.isBlank()) {
            contentElement.issuedDate = Dates.stringToDate(
                transacter.read(
                    GetIssuedDateReader(
                        contentElement.identifier
                    )
                )
            )
        }
    }

    /**
     * Each stored playlist item is decorated according to its type. A section also decorates its
     * work and copies its ourn parent onto the work. All items, decorated or not, are then passed
     * to the playlist in stored order.
     */
    fun readPlaylistItems(playlist: Playlist) {
        AppLogger.d("1396", "readItems")
        val contentElements =
            transacter.read(GetPlaylistItemsReader(playlist.identifier))!!
        for (contentElement in contentElements) {
            if (contentElement is Section) {
                val section = contentElement
                section.decorateSync()
                section.work?.decorateSync()
                val parentId = section.ourn.parent
                section.work.ournString = parentId?.value
            } else if (contentElement is MediaChapterCollection) {
                contentElement.decorateSync()
            } else if (contentElement is ChapterCollection<*>) {
                contentElement.decorateSync()
            } else if (contentElement is Work<*, *>) {
                contentElement.decorateSync()
            }
        }
        AppLogger.d("1396", "about to call updateContentElements")
        playlist.updateContentElements(contentElements)
    }

    /**
     * A playlist writes only its own data. Every other element writes the base row, then the
     * section or chapter collection rows; related matters only for chapter collections.
     */
    fun save(userId: String, contentElement: ContentElement, related: Boolean) {
        if (contentElement is Playlist) {
            savePlaylistData(contentElement)
            return
        }

        // ContentElement
        saveContentElementData(contentElement)

        // Format-specific
        if (contentElement is Section) {
            saveSectionData(contentElement)
        } else if (contentElement is ChapterCollection<*>) {
            saveChapterCollectionData(userId, contentElement, related)
        }
    }

    /**
     * The key is set on the section right away, but it is validated and written on a background
     * thread. If userId, apiUrl or the key is invalid, nothing is written, the error is logged,
     * and the object still holds the key.
     */
    fun saveSectionContentKey(userId: String, section: Section, contentKey: String) {
        section.contentKey = contentKey
        object : AsyncOp() {
            override fun performWorkInBackgroundThread() {
                if (!Strings.validate(
                        userId,
                        section.apiUrl,
                        section.contentKey
                    )
                ) {
                    AppLogger.e(section, "couldn't save chapter content key")
                    return
                }
                transacter.write(
                    SaveChapterContentKeyWriter(
                        userId,
                        section.apiUrl,
                        section.contentKey
                    )
                )
            }
        }.start()
    }

    /**
     * Section is checked before Work. Any other type writes no status.
     */
    fun saveStatus(userId: String, contentElement: ContentElement) {
        if (contentElement is Section) {
            saveSectionStatus(userId, contentElement)
        } else if (contentElement is Work<*, *>) {
            saveWorkStatus(userId, contentElement)
        }
    }
}
