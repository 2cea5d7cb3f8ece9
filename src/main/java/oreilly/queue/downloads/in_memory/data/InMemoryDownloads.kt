/*
 * Keeps a concurrent map from content identifier to DownloadRecord and answers status, progress,
 * storage and child-count queries from it. Lookups tolerate null or empty identifiers and return
 * defaults such as NOT_STARTED, 0 or null instead of throwing. New records come from
 * getOrCreateRecord, which attaches this map to each record before storing it. Status changes are
 * pushed out through the injected broadcast events. On startup, initialize clears the map, lets an
 * initializer refill it and then announces readiness.
 */
package oreilly.queue.downloads.in_memory.data

import androidx.compose.runtime.internal.StabilityInferred

import java.io.File
import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject

import oreilly.queue.data.entities.chaptercollection.MediaChapterCollection
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.Downloadables
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.downloads.in_memory.domain.InMemoryDownloadsBroadcastEvents
import oreilly.queue.logging.AppLogger

/**
 * Extending ConcurrentHashMap exposes every map operation to callers alongside the helpers below.
 */
@StabilityInferred(parameters = 0)
class InMemoryDownloads @Inject constructor(
    private val inMemoryDownloadsBroadcastEvents: InMemoryDownloadsBroadcastEvents
) : ConcurrentHashMap<String, DownloadRecord>() {

    fun broadcastDownloadStatusChange(identifier: String, status: Downloadable.Status) {
        inMemoryDownloadsBroadcastEvents.statusChange(identifier, status)
    }

    fun broadcastDownloadUpdate(identifier: String) {
        inMemoryDownloadsBroadcastEvents.update(identifier)
    }

    /**
     * HTML chapters are looked up under their parentIdentifier when it is non-null, so the chapter
     * shares its parent's record; a chapter with parentIdentifier "b1" returns the record stored
     * under "b1".
     */
    fun getByContentElement(contentElement: ContentElement?): DownloadRecord? {
        if (contentElement == null || Strings.isNullOrEmpty(
                contentElement.identifier
            )
        ) {
            AppLogger.e("content element or identifier is null or empty")
            return null
        } else {
            val identifier = if (contentElement is HtmlChapter) {
                contentElement.parentIdentifier ?: contentElement.identifier
            } else {
                contentElement.identifier
            }
            return getRecordById(identifier)
        }
    }

    fun getDownloadProgress(contentElement: ContentElement?): Float {
        val downloadRecord = getByContentElement(contentElement)
        return if (downloadRecord == null) {
            0f
        } else downloadRecord.downloadProgress
    }

    fun getDownloadStatus(contentElement: ContentElement): Downloadable.Status {
        return getDownloadStatus(contentElement.identifier)
    }

    /**
     * Only a MediaChapterCollection has its chapterUrls counted here; any other element yields 0.
     */
    fun getDownloadedChildCount(contentElement: ContentElement): Int {
        return if (contentElement is MediaChapterCollection) {
            getDownloadedChildCount(contentElement.chapterUrls)
        } else {
            AppLogger.i("getDownloadedChildCount - ContentElement is not a Media Series")
            0
        }
    }

    fun getOrCreateRecord(element: ContentElement): DownloadRecord? {
        return getOrCreateRecord(element.identifier)
    }

    fun getRecordById(identifier: String?): DownloadRecord? {
        return identifier?.let { get(it) }
    }

    fun getStorageLocation(contentElement: ContentElement?): File? {
        val downloadRecord = getByContentElement(contentElement)
        return if (downloadRecord == null) {
            null
        } else downloadRecord.storageLocation
    }

    /**
     * The order matters: clearing first drops stale records, and the initialized broadcast goes
     * out only after initializer.initialize() returns.
     */
    fun initialize(initializer: InMemoryDownloadsInitializer) {
        clear()
        AppLogger.d("713", "about to call initializer.initialize")
        initializer.initialize()
        inMemoryDownloadsBroadcastEvents.initialize()
    }

    /**
     * Returns true only when at least one child of the parent record has a record whose status
     * counts as started or pending; a missing parent, children without records and empty ids all
     * count as not downloading.
     */
    fun isChildDownloadingOrPending(identifier: String?): Boolean {
        if (Strings.isNullOrEmpty(identifier)) {
            return false
        }
        val parentRecord: DownloadRecord? = identifier?.let { getRecordById(it) }
        if (parentRecord == null) {
            return false
        } else {
            // filter out any identifiers that are empty or null
            val children = parentRecord.children.filter {
                !Strings.isNullOrEmpty(it)
            }
            val childRecords = children.mapNotNull { getRecordById(it) }
            return if (childRecords.isEmpty()) {
                false
            } else childRecords.any { Downloadables.isStartedOrPending(it.downloadStatus) }
        }
    }

    /**
     * The record is created if absent, so setting a status also registers the identifier, and the
     * change is broadcast every time.
     */
    fun setDownloadStatus(identifier: String, status: Downloadable.Status) {
        val downloadRecord = getOrCreateRecord(identifier)
        if (downloadRecord != null) {
            downloadRecord.downloadStatus = status
        }
        broadcastDownloadStatusChange(identifier, status)
    }

    /**
     * Null, empty and unknown identifiers, and records whose status is null, all read as
     * NOT_STARTED.
     */
    fun getDownloadStatus(identifier: String?): Downloadable.Status {
        if (Strings.isNullOrEmpty(identifier)) {
            return Downloadable.Status.NOT_STARTED
        }
        val downloadRecord = getRecordById(identifier)
        return if (downloadRecord == null) {
            Downloadable.Status.NOT_STARTED
        } else downloadRecord.downloadStatus?: Downloadable.Status.NOT_STARTED
    }

    /**
     * A null or empty identifier takes the create branch; a null one is returned unstored, as a
     * map key cannot be null, and an empty string becomes a real key.
     */
    fun getOrCreateRecord(identifier: String?): DownloadRecord? {
        val downloadRecord: DownloadRecord? = if (identifier != null && identifier.isNotEmpty() && containsKey(
                identifier
            )) {
            getRecordById(identifier)
        } else {
            val record = DownloadRecord()
            record.identifier = identifier
            record.setInMemoryDownloads(this)
            if (identifier != null) put(identifier, record)
            record
        }
        return downloadRecord
    }

    /**
     * Counts only children whose record status is exactly COMPLETE; for urls [a, "", b], where a
     * is COMPLETE and b has no record, the result is 1.
     */
    fun getDownloadedChildCount(chapterUrls: List<String>): Int {
        AppLogger.d("downloads getDownloadedChildCount - chapterUrls: $chapterUrls")
        if (chapterUrls.isEmpty()) {
            AppLogger.e("identifier is null or empty")
            return 0
        }
        // filter out any identifiers that are empty
        val children = chapterUrls.filter {
            it.isNotEmpty()
        }
        val childRecords = children.mapNotNull { getRecordById(it) }
        return childRecords.count { it.downloadStatus === Downloadable.Status.COMPLETE }
    }
}
