/*
 * Moves a user's downloaded chapter collections from directories named after the Heron ID to
 * directories named after the Groot ID, then rewrites the stored paths in the database to match.
 * isRequired reports true when either the external or the internal collections directory for the
 * Heron ID exists and has entries. performMigration renames each existing directory in turn, then
 * hands a StorageLocationUpdateWriter to the application transacter. A failed rename throws
 * through error, so migrateSafely in the base class records STOPPED_WITH_ERROR and the database
 * rewrite is not reached.
 */
package oreilly.queue.migration

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.quadalor.queue.R
import oreilly.queue.QueueApplication
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.downloads.DownloadedContentManager
import oreilly.queue.logging.QueueLogger
import java.io.File

/**
 * Migrate the Chapter collections from the old user ID as the directory name
 * to the new user ID.
 */
class DownloadsMigration: Migration(R.string.migration_title_downloads) {
    /**
     * A null result from list(), which File returns for a non-directory or an I/O error, counts as
     * empty, so such a location does not make the migration required.
     */
    public override fun isRequired(context: Context,
                                   heronId: String,
                                   grootId: String): Boolean {
        var heronIdExtStorage = false
        var heronIdIntStorage = false

        // External:
        val storageLocations = DownloadedContentManager.getPotentialStorageLocationsForUser(heronId)
        storageLocations.externalCollections?.let {
            if (it.exists() && it.list()?.isNotEmpty() == true) {
                heronIdExtStorage = true
            }
        }
        // Internal:
        storageLocations.internalCollections?.let {
            if (it.exists() && it.list()?.isNotEmpty() == true) {
                heronIdIntStorage = true
            }
        }

        return heronIdExtStorage || heronIdIntStorage
    }

    public override fun performMigration(context: Context,
                                         heronId: String,
                                         grootId: String) {
        val storageLocations = DownloadedContentManager.getPotentialStorageLocationsForUser(heronId)

        QueueLogger.d(2164, "storageLocations: $storageLocations")

        QueueLogger.d(2348, "heronId: $heronId, grootId: $grootId")

        // When no locations are known, this returns before any move or database rewrite, and
        // migrate still marks the migration COMPLETE afterwards.
        if (storageLocations == null) {
            QueueLogger.d(2164, "storageLocations is null, dropping out")
            return
        }


        // External:
        val externalCollections = storageLocations.externalCollections
        if (externalCollections == null || !externalCollections.exists()) {
            QueueLogger.d(2164, "external does not exist ${externalCollections}")
        } else {
            QueueLogger.d(2164, "external exists ${externalCollections.length()}")

            // replace swaps every occurrence of heronId in the absolute path. For example,
            // /files/h1/collections with heronId h1 and grootId g2 becomes /files/g2/collections.
            val newPathString = externalCollections.absolutePath.replace(heronId, grootId)

            val newStorageLocation = File(newPathString)
            // A failed move ends the migration with an error, so the DB paths are not rewritten;
            // the logs below show whether the old and new paths exist.
            if (!externalCollections.renameTo(newStorageLocation)) {
                error("Could not move ${externalCollections.absolutePath} to $newPathString")
            }

            // externalCollections still holds the old path after renameTo, so these logs show
            // whether the source is gone and whether the target now exists.
            QueueLogger.d(2348, "old path: ${externalCollections.absolutePath}")
            QueueLogger.d(2164, "old path exists? ${externalCollections.exists()}")
            QueueLogger.d(2348, "new path: ${newStorageLocation.absolutePath}")
            QueueLogger.d(2164, "new path exists? ${newStorageLocation.exists()}, size ${newStorageLocation.length()}")
        }

        // Internal:
        val internalCollections = storageLocations.internalCollections
        if (internalCollections == null || !internalCollections.exists()) {
            QueueLogger.d(2164, "internal does not exist ${internalCollections}")
        } else {
            QueueLogger.d(2164, "internal exists ${internalCollections.length()}")

            // Uses the same path rewrite as the external branch, and runs after the external
            // directory has already been moved.
            val newPathString = internalCollections.absolutePath.replace(heronId, grootId)

            val newStorageLocation = File(newPathString)
            if (!internalCollections.renameTo(newStorageLocation)) {
                error("Could not move ${internalCollections.absolutePath} to $newPathString")
            }

            QueueLogger.d(2348, "old path: ${internalCollections.absolutePath}")
            QueueLogger.d(2164, "old path exists? ${internalCollections.exists()}")
            QueueLogger.d(2348, "new path: ${newStorageLocation.absolutePath}")
            QueueLogger.d(2164, "new path exists? ${newStorageLocation.exists()}, size ${newStorageLocation.length()}")
        }

        // Migrate DB
        val app = QueueApplication.from(context)
        // Runs only after both directory moves have succeeded or been skipped, so the stored paths
        // are rewritten to point at the renamed directories.
        app.transacter.write(StorageLocationUpdateWriter(heronId, grootId))
    }

    /**
     * There is nothing to release here, and migrate calls this right after performMigration
     * returns.
     */
    public override fun cleanup() {
    }

    /**
     * Rewrites the stored storage locations from the Heron user ID directory to the Groot user ID directory.
     */
    private class StorageLocationUpdateWriter(val heronId: String, val grootId: String) : Transacter.Writer {
        /**
         * A null database skips both updates without raising an error.
         */
        public override fun write(database: SQLiteDatabase?) {
            QueueLogger.d(2348, "updating USER_CHAPTERCOLLECTION")
            val updateUserToChapterCollectionQuery: String =
                    "UPDATE USER_CHAPTERCOLLECTION " +
                            "SET STORAGE_LOCATION = " +
                            "REPLACE(STORAGE_LOCATION, ?, ?)"

            QueueLogger.d(2164, "UserToChapterCollection update query: $updateUserToChapterCollectionQuery")
            // Binding the IDs wrapped in slashes limits REPLACE to whole path segments. For
            // example, /a/h1/c becomes /a/g2/c, while a segment such as /h12/ is left unchanged.
            database?.execSQL(updateUserToChapterCollectionQuery, arrayOf("/$heronId/", "/$grootId/"))

            QueueLogger.d(2348, "updating USER_CHAPTER")
            val updateContentQuery: String =
                    "UPDATE USER_CHAPTER " +
                            "SET STORAGE_LOCATION = " +
                            "REPLACE(STORAGE_LOCATION, ?, ?)"

            QueueLogger.d(2348, "UserToChapter update query: $updateContentQuery")
            // Applies the same segment rewrite to the per-chapter rows, after the collection rows
            // have been updated.
            database?.execSQL(updateContentQuery, arrayOf("/$heronId/", "/$grootId/"))
        }

    }
}
