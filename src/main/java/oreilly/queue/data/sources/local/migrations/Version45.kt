/*
 * Adds ACTIVE_TIME_START and ACTIVE_TIME_END text columns to USER_USAGE_EVENT, start column first;
 * existing rows get NULL in both.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version45(database: SQLiteDatabase?) : VersionMigration(database) {

    private fun addActiveTimeStartColumn() {
        VersionMigration.executeSql(getDatabase(), ADD_ACTIVE_TIME_START_COLUMN)
    }

    private fun addActiveTimeEndColumn() {
        VersionMigration.executeSql(getDatabase(), ADD_ACTIVE_TIME_END_COLUMN)
    }

    /**
     * Two separate statements, since SQLite ALTER TABLE adds one column per statement.
     */
    override fun migrate(oldVersion: Int, newVersion: Int) {
        addActiveTimeStartColumn()
        addActiveTimeEndColumn()
    }

}
