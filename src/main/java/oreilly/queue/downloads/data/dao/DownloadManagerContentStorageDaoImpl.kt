package oreilly.queue.downloads.data.dao

import android.content.Context
import android.text.TextUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.lang.ref.WeakReference

import javax.inject.Inject

import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.downloads.DownloadedContentManager
import oreilly.queue.downloads.domain.dao.DownloadContentManagerPreferences
import oreilly.queue.downloads.domain.dao.DownloadManagerContentStorageDao
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.Files

class DownloadManagerContentStorageDaoImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val downloadContentManagerPreferences: DownloadContentManagerPreferences
) : DownloadManagerContentStorageDao {

    /**
     * Every lookup goes through this reference and yields null once it is cleared. The constructor
     * parameter is never read directly.
     */
    private val _context: WeakReference<Context> = WeakReference(context)

    /**
     * Delete directory for storage locations
     *
     * @param storageLocations a storage locations object describing internal / external locations
     */
    private fun deleteDirectoryForStorageLocations(storageLocations: DownloadedContentManager.StorageLocations) {
        Files.deleteDirectory(storageLocations.internalCollections)
        Files.deleteDirectory(storageLocations.externalCollections)
    }

    /**
     * Check to see if the user can store to the removable location, this folder could be deleted
     * without notice
     */
    override fun canUseExternalStorage(): Boolean {
        val baseExternalStorageLocation: File? = getBaseExternalStorageLocation()
        // A null base, from no confirmed removable card or a cleared context, or a missing
        // directory, both mean external storage cannot be used.
        return baseExternalStorageLocation != null && baseExternalStorageLocation.exists()
    }

    /**
     * Delete a file at some path if it exists
     *
     * @param file a location to delete
     */
    override fun deleteFile(file: File?) {
        if (file != null && file.exists()) {
            Files.deleteDirectory(file)
        }
    }

    /**
     * Get the base folder for the secondary storage
     *
     * @return the folder where we'd like to store our data
     */
    override fun getBaseExternalStorageLocation(): File? {
        return _context.get()?.let { ctx -> Files.getConfirmedRemovableSDCardDirectory(ctx) }
    }

    /**
     * Get the base folder for app specific files on the main (internal) storage
     *
     * @return a directory in internal storage used by the app
     */
    override fun getBaseInternalStorageLocation(): File? {
        return _context.get()?.filesDir
    }

    /**
     * Get the backup location for a chapter collection, not necessarily existent, just a path
     */
    override fun getChapterCollectionBackupLocation(chapterCollection: ChapterCollection<*>?): File? {
        // The backup path is the collection path plus a suffix, for example "/data/x/abc" becomes
        // "/data/x/abc_BACKUP". Nothing is created or checked here.
        return chapterCollection?.storageLocation?.let { storageLocation ->
            File(storageLocation.absolutePath + BACKUP_SUFFIX)
        }
    }

    /**
     * Get the size of all downloaded content for a particular location and a user
     */
    override fun getDownloadedContentSizeForLocationAndUser(
        storageLocation: File?,
        installUuid: String,
        userId: String,
    ): Long {
        // A null location counts as zero bytes. Otherwise the size is measured at
        // location/installUuid/collection_content/userId, which covers every collection for that
        // user.
        return if (storageLocation == null) 0
        else Files.getSize(
            Files.getFileFromComponents(
                true,
                storageLocation.absolutePath,
                installUuid,
                COLLECTION_CONTENT,
                userId
            )
        )
    }

    /**
     * Get the external storage base directory for a particular user
     *
     * @return the base directory for a particular user on external storage
     */
    override fun getExternalStorageDirectoryForUser(): File? {
        // The first call with no saved location persists the current removable base path. Later
        // calls reuse that saved path even if the card changes, and return null if the path no
        // longer exists.
        var locationPath = downloadContentManagerPreferences.getLocation()
        if (locationPath == null) {
            getBaseExternalStorageLocation()?.let { externalStorageLocation ->
                locationPath = externalStorageLocation.absolutePath
                downloadContentManagerPreferences.saveLocation(locationPath)
            }
        }
        locationPath?.let {
            val path = File(it)
            if (path.exists()) {
                return path
            }
        }
        return null
    }

    /**
     * What is the asset download directory for a chapter collection
     *
     * @return the directory for the chapter collection assets
     */
    override fun getPotentialAssetDownloadDirectoryForLocationAndChapterCollectionIdentifier(
        storageLocation: File?,
        installUuid: String,
        collectionId: String?,
        userId: String,
    ): File {
        // Assets sit in an "assets" child of the collection directory. If the storage location is
        // null, the parent is null and the result is a relative "assets" path.
        return File(
            getPotentialDownloadDirectoryForLocationAndChapterCollectionIdentifier(
                storageLocation, installUuid, collectionId, userId
            ), "assets"
        )
    }

    /**
     * What is the potential download directory for a location and a chapter collection
     *
     * @param storageLocation the primary location folder for downloads
     * @param collectionId    the id of the chapter collections
     * @return the folder for a chapter collection
     */
    override fun getPotentialDownloadDirectoryForLocationAndChapterCollectionIdentifier(
        storageLocation: File?,
        installUuid: String,
        collectionId: String?,
        userId: String
    ): File? {
        // The layout is location/installUuid/collection_content/userId/collectionId. A null
        // storage location gives null instead of a path.
        return if (storageLocation == null) {
            null
        } else Files.getFileFromComponents(
            true,
            storageLocation.absolutePath,
            installUuid,
            COLLECTION_CONTENT,
            userId,
            collectionId
        )
    }

    /**
     * What is the potential download directory for a particular user and a particular chapter
     * collection
     *
     * @param collectionId the id of the chapter collections
     * @param installUuid the install identifier
     * @param userId The user's ID
     */
    override fun getPotentialDownloadDirectoryForUserAndChapterCollectionIdentifier(
        collectionId: String?,
        installUuid: String,
        userId: String
    ): File? {
        return getPotentialDownloadDirectoryForLocationAndChapterCollectionIdentifier(
            getStorageLocationForUser(),
            installUuid,
            collectionId,
            userId
        )
    }

    /**
     * Get the storage locations we might store some content in for a particular user
     *
     * @return a storage location holder for a user
     */
    override fun getPotentialStorageLocationsForUser(
        installUuid: String,
        userId: String
    ): DownloadedContentManager.StorageLocations {
        val storageLocationsHolder = DownloadedContentManager.StorageLocations()
        AppLogger.d(2118, "getPotentialStorageLocationsForUser")
        // A null filesDir, from a cleared context, is passed through to the path builder as a null
        // first component.
        storageLocationsHolder.internalCollections =
            Files.getFileFromComponents(
                true,
                _context.get()?.filesDir?.absolutePath,
                installUuid,
                COLLECTION_CONTENT,
                userId
            )
        AppLogger.d(2118, "internal = " + storageLocationsHolder.internalCollections)
        // The external entry is set only when a saved or discovered external directory currently
        // exists.
        getExternalStorageDirectoryForUser()?.let { externalStorage ->
            storageLocationsHolder.externalCollections =
                Files.getFileFromComponents(
                    true,
                    externalStorage.absolutePath,
                    installUuid,
                    COLLECTION_CONTENT,
                    userId
                )
        }
        return storageLocationsHolder
    }

    /**
     * Get the location we should be storing downloaded data to, their saved location or the app's
     * local storage location
     *
     * @return a file that should exist and be writeable
     */
    override fun getStorageLocationForUser(): File? {
        if (downloadContentManagerPreferences.canUseExternalStorage()) {
            // The lambda runs only when the saved external directory is missing or unresolvable.
            // It flags the interruption and falls back to internal files, so a caller still gets a
            // location while the context lives.
            return getExternalStorageDirectoryForUser() ?: {
                // External Storage is no longer available
                downloadContentManagerPreferences.storageInterrupted()
                _context.get()?.filesDir
            }.invoke()
        } else {
            return _context.get()?.filesDir
        }
    }

    /**
     * Get a summary of the size of a directory for a certain file
     *
     * @param storageLocation the directory we want to get the summary for
     * @return a readable file size
     */
    override fun getStorageSummary(storageLocation: File?, isInternal: Boolean): String {
        return Files.getHumanReadableFileSize(Files.getSize(storageLocation), isInternal)
    }

    /**
     * Get a summary for a chapter collection including internal and external storage if content is
     * downloaded to both locations
     *
     * @param collectionId the id for the set of content
     * @return a readable summary of the collections size
     */
    override fun getStorageSummaryForCollectionId(
        collectionId: String?,
        installUuid: String,
        isInternal: Boolean,
        userId: String
    ): String {
        // Both locations are checked because a collection may be on either or both. Only existing
        // directories contribute a line, so the result can be empty, one line, or two lines joined
        // by a newline.
        val internalDirectory: File? =
            getPotentialDownloadDirectoryForLocationAndChapterCollectionIdentifier(
                getBaseInternalStorageLocation(), installUuid, collectionId, userId
            )
        val externalDirectory: File? =
            getPotentialDownloadDirectoryForLocationAndChapterCollectionIdentifier(
                getExternalStorageDirectoryForUser(),
                installUuid,
                collectionId,
                userId
            )
        val fileSizePieces: MutableList<String> = ArrayList<String>()
        if (internalDirectory != null && internalDirectory.exists()) {
            fileSizePieces.add(getStorageSummary(internalDirectory, isInternal))
        }
        if (externalDirectory != null && externalDirectory.exists()) {
            fileSizePieces.add(getStorageSummary(externalDirectory, isInternal))
        }
        return TextUtils.join("\n", fileSizePieces)
    }

    override fun isInInternalStorage(storageLocationPath: String?): Boolean {
        if (storageLocationPath.isNullOrEmpty()) {
            return false
        }
        // This is a plain string prefix test against filesDir's absolute path. Null, empty, or an
        // unavailable context gives false.
        return getBaseInternalStorageLocation()?.absolutePath?.let(storageLocationPath::startsWith) ?: false
    }

    companion object {
        private const val BACKUP_SUFFIX = "_BACKUP"
        private const val COLLECTION_CONTENT = "collection_content"
    }
}
