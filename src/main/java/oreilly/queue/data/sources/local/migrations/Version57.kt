/*
 * Creates the pending annotation requests table through its table helper, and does nothing else
 * during this upgrade.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.tables.PendingAnnotationRequestsTable

class Version57(database: SQLiteDatabase?) : VersionMigration(database) {

    override fun migrate(oldVersion: Int, newVersion: Int) {
        createNewTables()
    }

    fun createNewTables() {
        PendingAnnotationRequestsTable.create(database)
    }
}
