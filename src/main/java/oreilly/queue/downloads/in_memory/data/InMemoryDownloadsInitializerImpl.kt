/*
 * Rebuilds the in-memory download records for the current user from the local database. initialize
 * clears the shared InMemoryDownloads, then runs two readers through the transacter: chapter
 * collections first, then chapters. Each reader walks its cursor, fetches or creates a record per
 * identifier and sets its download status and storage location. Each reader also sets one field of
 * its own: the chapter count for collections, or the parent identifier for chapters. The two
 * readers share one base class that does the cursor walk; each subclass supplies only the SQL
 * query and its fourth column. The transacter is closed once both passes have run.
 */
package oreilly.queue.downloads.in_memory.data

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import java.io.File

import javax.inject.Inject
import javax.inject.Provider

import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.content.Downloadables
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.local.JoinedTable
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.logging.AppLogger

class InMemoryDownloadsInitializerImpl @Inject constructor(
    private val transacter: Transacter,
    private val user: Provider<User>,
    private val inMemoryDownloads: InMemoryDownloads

) : InMemoryDownloadsInitializer {
    /**
     * The clear must come first so that records from an earlier run or another user do not
     * survive. The collection pass then runs before the chapter pass.
     */
    override fun initialize() {
        inMemoryDownloads.clear()

        // The user is fetched again for each pass. When its identifier is null, that pass is
        // skipped and no query runs.
        user.get().identifier?.let { userId ->
            transacter.read(
                DecorateInMemoryDownloadsInitializerWithChapterCollectionDownloadStatusReader(
                    inMemoryDownloads,
                    userId
                )
            )
        }
        // Logs how many records exist after the collection pass, so the chapter pass's additions
        // can be compared.
        AppLogger.d("1527", "after collections: ${inMemoryDownloads.size}")
        user.get().identifier?.let { userId ->
            transacter.read(
                DecorateInMemoryDownloadsInitializerWithChapterDownloadStatusReader(
                    inMemoryDownloads,
                    userId
                )
            )
        }
        AppLogger.d("1527", "after chapters: ${inMemoryDownloads.size}")
        // Closes the transacter only after both reads have finished.
        transacter.close()
    }

    /**
     * The subclass queries must list their columns in a fixed order: 0 is the identifier, 1 the
     * download state flag, 2 the storage location and 3 the subclass-specific column that decorate
     * reads.
     */
    private abstract class DecorateInMemoryDownloadsInitializerWithDownloadStatusReader(
        val inMemoryDownloads: InMemoryDownloads,
        val userId: String
    ) : Transacter.Reader<Void?> {

        /** Copies the reader-specific column of the current row into the record. */
        abstract fun decorate(cursor: Cursor?, record: DownloadRecord)
        /**
         * On an empty cursor, moveToFirst fails and isAfterLast is already true, so the loop never
         * runs. The method always returns null, because the Void? result carries nothing.
         */
        override fun read(cursor: Cursor): Void? {
            cursor.moveToFirst()

            while (!cursor.isAfterLast()) {
                // Rows whose identifier column is null are skipped entirely, but the cursor still
                // advances below.
                cursor.getString(0)?.let { identifier ->

                    val downloadStatusFlag = cursor.getInt(1)
                    val storageLocation = cursor.getString(2)
                    // The stored integer flag is mapped back to a status by Downloadables.
                    val downloadStatus =
                        Downloadables.getStatusFromFlag(downloadStatusFlag)
                    // When Strings.validate rejects the stored path, the location becomes null, so
                    // the record's storage location is cleared rather than kept.
                    val location =
                        if (Strings.validate(storageLocation)) File(storageLocation) else null

                    // decorate runs before the shared fields are set, so it sees the same cursor
                    // row.
                    inMemoryDownloads.getOrCreateRecord(identifier)?.let { record ->
                        decorate(cursor = cursor, record = record)
                        record.setDownloadStatus(downloadStatus, false)
                        record.setStorageLocation(location)
                    }
                }

                // The cursor advances outside the let, so skipped rows cannot stall the loop.
                cursor.moveToNext()
            }

            return null
        }
    }

    private class DecorateInMemoryDownloadsInitializerWithChapterDownloadStatusReader(
        inMemoryDownloads: InMemoryDownloads,
        userId: String
    ) :
        DecorateInMemoryDownloadsInitializerWithDownloadStatusReader(inMemoryDownloads, userId) {

        /**
         * For chapters, column 3 is CHAPTERCOLLECTION_ID, so each chapter record points at its
         * collection. A null column gives a null parent.
         */
        override fun decorate(cursor: Cursor?, record: DownloadRecord) {
            record.setParentIdentifier(cursor?.getString(3))
        }

        /**
         * Selects the user's rows from USER_CHAPTER, with the user id bound as a selection
         * argument rather than inlined.
         */
        override fun query(database: SQLiteDatabase): Cursor {
            return database.query(
                "USER_CHAPTER",
                arrayOf(
                    "CHAPTER_API_URL",
                    "DOWNLOAD_STATE",
                    "STORAGE_LOCATION",
                    "CHAPTERCOLLECTION_ID"
                ),
                "USER_ID = ? ",
                arrayOf(userId),
                null,
                null,
                null
            )
        }
    }

    private class DecorateInMemoryDownloadsInitializerWithChapterCollectionDownloadStatusReader(
        inMemoryDownloads: InMemoryDownloads,
        userId: String
    ) :
        DecorateInMemoryDownloadsInitializerWithDownloadStatusReader(inMemoryDownloads, userId) {

        /**
         * For collections, column 3 is CHAPTER_COUNT.
         */
        override fun decorate(cursor: Cursor?, record: DownloadRecord) {
            cursor?.let { record.setChapterCount(it.getInt(3)) }
        }

        /**
         * CHAPTER_COLLECTIONS is joined to USER_CHAPTERCOLLECTION and CONTENT, and the joined
         * table's text is passed as the table name. The column names are unqualified, so each must
         * resolve to a single table in the join.
         */
        override fun query(database: SQLiteDatabase): Cursor {
            val joinedTable = JoinedTable("CHAPTER_COLLECTIONS", "IDENTIFIER")
            joinedTable.join(
                "USER_CHAPTERCOLLECTION",
                "CHAPTERCOLLECTION_ID"
            )
            joinedTable.join(
                "CONTENT",
                "IDENTIFIER"
            )

            return database.query(
                joinedTable.toString(),
                arrayOf(
                    "CHAPTERCOLLECTION_ID",
                    "DOWNLOAD_STATE",
                    "STORAGE_LOCATION",
                    "CHAPTER_COUNT"
                ),
                "USER_ID = ?",
                arrayOf(userId),
                null,
                null,
                null
            )
        }
    }
}
