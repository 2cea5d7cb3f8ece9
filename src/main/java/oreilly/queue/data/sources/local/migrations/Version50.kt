/*
 * Adds a CONTEXT text column to USER_USAGE_EVENT; existing rows get NULL, and migrate ignores both
 * version arguments.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version50(database: SQLiteDatabase?) : VersionMigration(database) {

    private fun addContextColumn() {
        VersionMigration.executeSql(getDatabase(), ADD_CONTEXT)
    }

    override fun migrate(oldVersion: Int, newVersion: Int) = addContextColumn()

}
