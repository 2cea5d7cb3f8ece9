/*
 * Adds a STREAMING_URL text column to USER_CHAPTER by running one ALTER statement, ignoring both
 * version arguments.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version48(database: SQLiteDatabase?) : VersionMigration(database) {

    override fun migrate(oldVersion: Int, newVersion: Int) {
        VersionMigration.executeSql(getDatabase(), ALTER_TABLE_ADD_STREAMING_URL)
    }
}
