/*
 * Schema migration that creates the annotations and ranges tables. An exception during creation is
 * logged and swallowed, so the upgrade goes on without those tables.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase
import oreilly.queue.QueueApplication
import oreilly.queue.data.sources.local.tables.AnnotationsTable
import oreilly.queue.data.sources.local.tables.RangesTable
import oreilly.queue.logging.AppLogger

class Version14(sqLiteDatabase: SQLiteDatabase?) : VersionMigration(sqLiteDatabase) {

    val application: QueueApplication by lazy {
        QueueApplication.getInstance()
    }

    override fun migrate(oldVersion: Int, newVersion: Int) {

        AppLogger.d(this, "Executing migration 14")

        // Failures are caught here and not rethrown, so the caller never sees them.
        try {
            createNewTables()
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    fun createNewTables() {

        // Annotations are created first, so if this call throws, the ranges table is not created.
        AnnotationsTable.create(database)
        RangesTable.create(database)
    }

    companion object {
        const val CACHE_FILE_PREFIX = "cached-annotations-"
    }
}
