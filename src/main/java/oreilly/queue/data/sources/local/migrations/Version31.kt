/*
 * Migration that runs three steps in a fixed order inside one try block: it empties the LOT
 * tables, alters LOT_SERIES, and then recreates LOT_SESSIONS. LOT_SERIES is emptied before the
 * ALTER statements run, so the six new columns are added to a table with no rows. An exception
 * from any call is logged and swallowed, and the calls after it do not run.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.sources.local.tables.LotSessionsTable
import oreilly.queue.logging.AppLogger

/**
 * Each statement adds one TEXT column with no default. SQLite rejects ADD COLUMN when the column
 * already exists, and that error lands in migrate's catch.
 */
private const val ALTER_TABLE_LOT_SERIES_ADD_DESCRIPTION = "ALTER TABLE LOT_SERIES ADD COLUMN DESCRIPTION TEXT"
private const val ALTER_TABLE_LOT_SERIES_ADD_SHORT_DESCRIPTION = "ALTER TABLE LOT_SERIES ADD COLUMN SHORT_DESCRIPTION TEXT"
private const val ALTER_TABLE_LOT_SERIES_ADD_SCHEDULE = "ALTER TABLE LOT_SERIES ADD COLUMN SCHEDULE TEXT"
private const val ALTER_TABLE_LOT_SERIES_ADD_PREREQUISITES = "ALTER TABLE LOT_SERIES ADD COLUMN PREREQUISITES TEXT"
private const val ALTER_TABLE_LOT_SERIES_ADD_THIS_COURSE_IS_FOR_YOU_IF = "ALTER TABLE LOT_SERIES ADD COLUMN THIS_COURSE_IS_FOR_YOU_IF TEXT"
private const val ALTER_TABLE_LOT_SERIES_ADD_WHAT_YOULL_LEARN = "ALTER TABLE LOT_SERIES ADD COLUMN WHAT_YOULL_LEARN TEXT"

/**
 * Resets the LOT tables and adds the description, schedule, prerequisites and audience columns
 * to the LOT series table.
 */
class Version31(sqLiteDatabase: SQLiteDatabase?) : VersionMigration(sqLiteDatabase) {

    override fun migrate(oldVersion: Int, newVersion: Int) {
        AppLogger.d(this, "Executing migration 31")
        try {
            clearAndDropTables()
            modifyLotSeriesTable()
            createNewTables()
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    /**
     * Empties the LOT tables and drops the sessions table so it can be recreated.
     */
    private fun clearAndDropTables() {
        Migrations.clearTable(database, "USER_LOT_COURSES")
        Migrations.clearTable(database, "LOT_SERIES")
        Migrations.clearTable(database, "LOT_COURSES")
        Migrations.clearTable(database, "LOT_SESSIONS")
        Migrations.clearTable(database, "PRESENTERS")
        Migrations.clearTable(database, "LOT_SERIES_PRESENTERS_BRIDGE")

        // Dropping a table removes the schema
        Migrations.dropTable(database, "LOT_SESSIONS")
    }

    /**
     * This runs after the drop, so LOT_SESSIONS is built again from the definition in
     * LotSessionsTable.
     */
    private fun createNewTables() {
        LotSessionsTable.create(database)
    }

    /**
     * If executeSql throws on one statement, the columns added before it remain, the later ALTERs
     * are skipped, and createNewTables does not run.
     */
    private fun modifyLotSeriesTable() {
        VersionMigration.executeSql(database, ALTER_TABLE_LOT_SERIES_ADD_DESCRIPTION)
        VersionMigration.executeSql(database, ALTER_TABLE_LOT_SERIES_ADD_SHORT_DESCRIPTION)
        VersionMigration.executeSql(database, ALTER_TABLE_LOT_SERIES_ADD_SCHEDULE)
        VersionMigration.executeSql(database, ALTER_TABLE_LOT_SERIES_ADD_PREREQUISITES)
        VersionMigration.executeSql(database, ALTER_TABLE_LOT_SERIES_ADD_THIS_COURSE_IS_FOR_YOU_IF)
        VersionMigration.executeSql(database, ALTER_TABLE_LOT_SERIES_ADD_WHAT_YOULL_LEARN)
    }
}
