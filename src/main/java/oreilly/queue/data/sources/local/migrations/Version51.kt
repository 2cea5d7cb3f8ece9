/*
 * Adds a MARKETING_TYPE text column to CONTENT with one ALTER statement, whatever versions migrate
 * receives.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version51(database: SQLiteDatabase?) : VersionMigration(database) {

    override fun migrate(oldVersion: Int, newVersion: Int) {
        VersionMigration.executeSql(getDatabase(), ADD_MARKETING_TYPE_COLUMN)
    }
}
