/*
 * Adds an OURN text column to LOT_SERIES through one ALTER statement, ignoring the version
 * arguments.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version52(database: SQLiteDatabase?) : VersionMigration(database) {

    override fun migrate(oldVersion: Int, newVersion: Int) {
        VersionMigration.executeSql(getDatabase(), ADD_LIVE_EVENT_OURN_COLUMN)
    }
}
