/*
 * Keeps a restorable copy of a downloaded chapter collection. The collection object is stored in
 * DownloadManagerKeyDao under a per-collection key, and its storage folder is copied to a backup
 * location supplied by DownloadManagerContentStorageDao. A backup must be created before a
 * restore, since restore needs both the stored entry and the backup folder. Restore moves the
 * backup over the current folder and re-saves the collection, while cleanup drops the key and
 * deletes the backup folder.
 */
package oreilly.queue.downloads.data.dao

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.io.IOException

import javax.inject.Inject
import javax.inject.Provider

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.sources.ContentElementRepository
import oreilly.queue.downloads.domain.dao.DownloadBackup
import oreilly.queue.downloads.domain.dao.DownloadManagerContentStorageDao
import oreilly.queue.downloads.domain.dao.DownloadManagerKeyDao
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.Files

class DownloadBackupImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val downloadManagerContentStorageDao: DownloadManagerContentStorageDao,
    private val user: Provider<User>,
    private val downloadManagerKeyDao: DownloadManagerKeyDao
) : DownloadBackup {
    companion object {
        const val DATA_STORE_CHAPTER_COLLECTION_BACKUP =
            "DATA_STORE_CHAPTER_COLLECTION_BACKUP"
    }

    /**
     * The key is removed before the folder is deleted, so a later restore finds no entry and
     * returns null.
     */
    override fun cleanupBackupOfChapterCollection(chapterCollection: ChapterCollection<*>) {
        downloadManagerKeyDao.remove(getChapterCollectionBackupKey(chapterCollection))
        Files.deleteDirectory(
            downloadManagerContentStorageDao.getChapterCollectionBackupLocation(
                chapterCollection
            )
        )
    }

    @Throws(IOException::class)
    override fun createBackupOfChapterCollection(chapterCollection: ChapterCollection<*>): File? {
        AppLogger.d(chapterCollection, "createBackupOfChapterCollection")
        // The key entry is written before the folder check, so it exists even when there is no
        // folder to copy and null is returned.
        downloadManagerKeyDao.update(
            getChapterCollectionBackupKey(chapterCollection),
            chapterCollection
        )

        val originalFolder = chapterCollection.storageLocation

        if (originalFolder == null || !originalFolder.exists()) {
            AppLogger.d(chapterCollection, "No existing directory to back up")
            return null
        }

        val backupFolder = downloadManagerContentStorageDao.getChapterCollectionBackupLocation(
            chapterCollection
        )
        // This copies rather than moves, so the original folder stays in place; the backupFolder!!
        // below throws if the storage DAO returned null.
        Files.copyDirectory(originalFolder, backupFolder)

        AppLogger.d(
            chapterCollection,
            "Copying directory from: " + originalFolder.absolutePath
        )
        AppLogger.d(
            chapterCollection,
            "Copying directory to: " + backupFolder!!.absolutePath
        )

        return backupFolder
    }

    /**
     * For example, a collection with identifier abc gets the key
     * DATA_STORE_CHAPTER_COLLECTION_BACKUP:abc.
     */
    override fun getChapterCollectionBackupKey(chapterCollection: ChapterCollection<*>): String =
        DATA_STORE_CHAPTER_COLLECTION_BACKUP + ":" + chapterCollection.identifier

    /**
     * This checks only the folder and not the stored key, so it can be true while restore still
     * returns null because the entry is missing.
     */
    override fun hasBackupOfChapterCollection(chapterCollection: ChapterCollection<*>?): Boolean {
        val backupFolder =
            downloadManagerContentStorageDao.getChapterCollectionBackupLocation(chapterCollection)

        return backupFolder != null && backupFolder.exists()
    }

    @Throws(IOException::class)
    override fun restoreBackupOfChapterCollection(chapterCollection: ChapterCollection<*>): ChapterCollection<*>? {
        val jsonRestore =
            downloadManagerKeyDao.get(getChapterCollectionBackupKey(chapterCollection))
        if (jsonRestore == null) {
            AppLogger.e("Unable to locate chapter collection backup")
            return null
        }

        val backupFolder =
            downloadManagerContentStorageDao.getChapterCollectionBackupLocation(chapterCollection)

        if (backupFolder == null || !backupFolder.exists()) {
            AppLogger.d(chapterCollection, "Back up does not exist")
            return null
        }

        // The target is taken from the stored collection rather than the passed-in one, so it is
        // the location recorded when the backup was made.
        val currentFolder = jsonRestore.storageLocation

        // Remove current
        Files.deleteDirectory(currentFolder)

        // The current folder is deleted first so that the move leaves only the backed-up files
        // there.
        Files.moveDirectory(backupFolder, currentFolder)

        AppLogger.d(
            chapterCollection,
            "Moving directory from: " + backupFolder.absolutePath
        )
        AppLogger.d(
            chapterCollection,
            "Moving directory to: " + currentFolder.absolutePath
        )
        // Re-saves the restored collection through the application's ContentElementRepository
        // under the current user's identifier, which the !! requires to be non-null.
        val contentElementRepository: ContentElementRepository = QueueApplication.from(context).contentElementRepository
        val username = user.get().identifier!!
        contentElementRepository.save(username, jsonRestore, true)
        return jsonRestore
    }
}
