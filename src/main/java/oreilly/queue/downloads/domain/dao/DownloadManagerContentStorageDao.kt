/*
 * Declares how to find and measure downloaded content on internal or external storage, for a given
 * install UUID and user. It resolves base storage roots, directories for each collection's content
 * and assets, and backup locations. It also produces storage summaries as strings.
 */
package oreilly.queue.downloads.domain.dao

import java.io.File
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.downloads.DownloadedContentManager

interface DownloadManagerContentStorageDao {

    /**
     * Returns the size as a Long, and storageLocation may be null.
     */
    fun getDownloadedContentSizeForLocationAndUser(storageLocation: File?, installUuid: String, userId: String): Long
    fun getStorageSummaryForCollectionId(collectionId: String?, installUuid: String, isInternal: Boolean, userId: String): String
    fun canUseExternalStorage(): Boolean
    fun getExternalStorageDirectoryForUser(): File?

    fun getStorageLocationForUser(): File?
    fun getBaseExternalStorageLocation(): File?
    fun getBaseInternalStorageLocation(): File?
    fun getStorageSummary(storageLocation: File?, isInternal: Boolean): String
    fun isInInternalStorage(storageLocationPath: String?): Boolean

    /**
     * collectionId defaults to null, so callers can leave it out. The result is nullable, unlike
     * the asset-directory variant below, which always returns a File.
     */
    fun getPotentialDownloadDirectoryForLocationAndChapterCollectionIdentifier(
        storageLocation: File?,
        installUuid: String,
        collectionId: String? = null,
        userId: String
    ): File?

    fun getPotentialAssetDownloadDirectoryForLocationAndChapterCollectionIdentifier(
        storageLocation: File?,
        installUuid: String,
        collectionId: String?,
        userId: String
    ): File

    /**
     * Returns the nested StorageLocations type from DownloadedContentManager.
     */
    fun getPotentialStorageLocationsForUser(
        installUuid: String,
        userId: String
    ): DownloadedContentManager.StorageLocations

    fun getChapterCollectionBackupLocation(chapterCollection: ChapterCollection<*>?): File?

    fun getPotentialDownloadDirectoryForUserAndChapterCollectionIdentifier(
        collectionId: String?,
        installUuid: String,
        userId: String
    ): File?

    fun deleteFile(file: File?)

    companion object {
        // Names of the subdirectories for collection content and for assets.
        const val DOWNLOADED_COLLECTIONS_DIRECTORY_NAME = "collection_content"
        const val DOWNLOADED_ASSETS_DIRECTORY_NAME = "assets"
    }
}
