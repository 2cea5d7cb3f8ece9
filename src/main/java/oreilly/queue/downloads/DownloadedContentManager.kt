/*
 * A facade that forwards storage, deletion and backup requests to singletons fetched from the
 * application's Hilt graph, supplying the installation UUID and the current user ID on each call.
 * Every dependency is a computed property that is looked up again on each access, so the object
 * holds no state of its own and follows the current application user. Removing a chapter or
 * collection runs three steps in order: delete its files, remove its database rows, then delete
 * its broadcast event keyed by API URL.
 */
package oreilly.queue.downloads

import dagger.hilt.android.EntryPointAccessors

import java.io.File
import java.io.IOException

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.content.Work
import oreilly.queue.downloads.data.di.DownloadedContentManagerEntryPoint
import oreilly.queue.downloads.domain.dao.DownloadManagerContentStorageDao

/**
 * Where downloaded content lives on disk for the signed in user, and its removal and backups.
 * The work is done by the singletons reached through [DownloadedContentManagerEntryPoint].
 */
object DownloadedContentManager {

    /**
     * Action string for broadcasts about a change in external storage availability; senders and
     * receivers must use this same value.
     */
    const val INTENT_EXTERNAL_STORAGE_AVAILABILITY_CHANGE =
        "oreilly.queue.downloads.DownloadedContentManager::INTENT_EXTERNAL_STORAGE_AVAILABILITY_CHANGE"

    /**
     * The collection folders of a user in internal and, when present, external storage.
     */
    data class StorageLocations(
        var internalCollections: File? = null,
        var externalCollections: File? = null
    )

    /**
     * Read through on each access rather than cached, so callers always see the live application
     * instance.
     */
    private val application: QueueApplication get() = QueueApplication.instance

    /**
     * EntryPointAccessors retrieves the entry point from the application component again on every
     * access.
     */
    private val entryPoint: DownloadedContentManagerEntryPoint
        get() = EntryPointAccessors.fromApplication(application, DownloadedContentManagerEntryPoint::class.java)

    private val storage: DownloadManagerContentStorageDao get() = entryPoint.downloadManagerContentStorageDao()

    private val installUuid: String get() = application.installationSettings.installUuid

    /**
     * A null identifier is replaced rather than passed on, so the storage calls always receive a
     * non-null user ID.
     */
    private val userId: String get() = application.user.identifier ?: ""

    val baseExternalStorageLocation: File? get() = storage.getBaseExternalStorageLocation()

    val baseInternalStorageLocation: File? get() = storage.getBaseInternalStorageLocation()

    val externalStorageLocationForCurrentUser: File? get() = storage.getExternalStorageDirectoryForUser()

    fun canUseExternalStorage(): Boolean = storage.canUseExternalStorage()

    fun setExternalStorageDirectoryForUser(directoryPath: String?) {
        entryPoint.downloadContentManagerPreferences().saveLocation(directoryPath)
    }

    fun getDownloadedContentSizeForLocationAndUser(storageLocation: File?): Long =
        storage.getDownloadedContentSizeForLocationAndUser(storageLocation, installUuid, userId)

    fun getStorageSummary(storageLocation: File?, isInternal: Boolean): String =
        storage.getStorageSummary(storageLocation, isInternal)

    fun getStorageSummaryForCollectionId(collectionId: String?, isInternal: Boolean): String =
        storage.getStorageSummaryForCollectionId(collectionId, installUuid, isInternal, userId)

    /**
     * Takes an explicit user ID, unlike the other lookups here, which use the current user.
     */
    fun getPotentialStorageLocationsForUser(userId: String): StorageLocations =
        storage.getPotentialStorageLocationsForUser(installUuid, userId)

    /**
     * JvmStatic lets Java callers reach this as a static method on DownloadedContentManager.
     */
    @JvmStatic
    fun getPotentialDownloadDirectoryForCurrentUserAndChapterCollectionIdentifier(collectionId: String?): File? =
        storage.getPotentialDownloadDirectoryForUserAndChapterCollectionIdentifier(collectionId, installUuid, userId)

    /**
     * Delegates to the current-user variant, so the user is still the current one despite the
     * name.
     */
    fun getPotentialDownloadDirectoryForUserAndChapterCollectionIdentifier(collectionId: String?): File? =
        getPotentialDownloadDirectoryForCurrentUserAndChapterCollectionIdentifier(collectionId)

    @JvmStatic
    fun getPotentialAssetDownloadDirectoryForCurrentUserAndChapterCollectionIdentifier(collectionId: String?): File =
        storage.getPotentialAssetDownloadDirectoryForLocationAndChapterCollectionIdentifier(
            storage.getStorageLocationForUser(), installUuid, collectionId, userId
        )

    /**
     * With a null location, java.io.File treats the folder name as a relative path.
     */
    fun getAssetDownloadDirectoryForStorageLocation(storageLocation: File?): File =
        File(storageLocation, DownloadManagerContentStorageDao.DOWNLOADED_ASSETS_DIRECTORY_NAME)

    @JvmStatic
    fun getAssetDownloadDirectoryForChapterCollection(chapterCollection: Work<*, *>): File =
        getAssetDownloadDirectoryForStorageLocation(chapterCollection.storageLocation)

    fun removeDownloadedChapterCollectionAndDatabaseEntriesForCurrentUser(chapterCollection: ChapterCollection<*>) {
        // Files go first; if deletion throws, the database rows and the broadcast event are left
        // in place.
        storage.deleteFile(chapterCollection.storageLocation)
        entryPoint.downloadContentManagerDao()
            .removeDownloadedChapterCollectionAndDatabaseEntriesForUser(chapterCollection.identifier)
        entryPoint.downloadContentManagerBroadcastEvents().delete(chapterCollection.apiUrl)
    }

    fun removeDownloadedChapterAndDatabaseEntriesForCurrentUser(chapter: Section) {
        // Same three-step order as for a collection, but the chapter object itself is handed to
        // the DAO instead of an identifier.
        storage.deleteFile(chapter.storageLocation)
        entryPoint.downloadContentManagerDao().removeDownloadedChapterAndDatabaseEntriesForUser(chapter)
        entryPoint.downloadContentManagerBroadcastEvents().delete(chapter.apiUrl)
    }

    /**
     * Create and restore declare IOException, so Java callers must handle it; the check and
     * cleanup calls declare none.
     */
    @Throws(IOException::class)
    fun createBackupOfChapterCollection(chapterCollection: ChapterCollection<*>): File? =
        entryPoint.downloadBackup().createBackupOfChapterCollection(chapterCollection)

    fun hasBackupOfChapterCollection(chapterCollection: ChapterCollection<*>?): Boolean =
        entryPoint.downloadBackup().hasBackupOfChapterCollection(chapterCollection)

    @Throws(IOException::class)
    fun restoreBackupOfChapterCollection(chapterCollection: ChapterCollection<*>): ChapterCollection<*>? =
        entryPoint.downloadBackup().restoreBackupOfChapterCollection(chapterCollection)

    fun cleanupBackupOfChapterCollection(chapterCollection: ChapterCollection<*>) {
        entryPoint.downloadBackup().cleanupBackupOfChapterCollection(chapterCollection)
    }
}
