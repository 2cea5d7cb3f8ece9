/*
 * Adds an OURN text column to LOT_SESSIONS through one ALTER statement, ignoring the version
 * arguments.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version53(database: SQLiteDatabase?) : VersionMigration(database) {

    override fun migrate(oldVersion: Int, newVersion: Int) {
        VersionMigration.executeSql(getDatabase(), ADD_LIVE_EVENT_SESSION_OURN_COLUMN)
    }
}
