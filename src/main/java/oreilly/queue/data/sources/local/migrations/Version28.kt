package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.sources.local.tables.LotSessionsTable
import oreilly.queue.logging.AppLogger

class Version28(sqLiteDatabase: SQLiteDatabase?) : VersionMigration(sqLiteDatabase) {

    override fun migrate(oldVersion: Int, newVersion: Int) {
        // An exception in clearing or dropping skips recreating LOT_SESSIONS, and it is only
        // logged, so the table may be missing afterwards.
        AppLogger.d(this, "Executing migration 28")
        try {
            clearAndDropTables()
            createNewTables()
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    /**
     * Empties the LOT tables and drops the sessions table so it can be recreated.
     */
    private fun clearAndDropTables() {
        // Child and bridge tables are emptied alongside their parents so no rows are left pointing
        // at cleared LOT data.
        Migrations.clearTable(database, "USER_LOT_COURSES")
        Migrations.clearTable(database, "LOT_SERIES")
        Migrations.clearTable(database, "LOT_COURSES")
        Migrations.clearTable(database, "LOT_SESSIONS")
        Migrations.clearTable(database, "PRESENTERS")
        Migrations.clearTable(database, "LOT_SERIES_PRESENTERS_BRIDGE")

        // Dropping a table removes the schema as well as all data
        Migrations.dropTable(database, "LOT_SESSIONS")
    }

    /**
     * Recreates LOT_SESSIONS with the current schema after the drop above.
     */
    private fun createNewTables() {
        LotSessionsTable.create(database)
    }
}
