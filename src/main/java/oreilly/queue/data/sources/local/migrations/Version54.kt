/*
 * Adds a CHAPTER_OURN text column to ANNOTATIONS, running one ALTER statement for any pair of
 * versions.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version54(database: SQLiteDatabase?) : VersionMigration(database) {

    override fun migrate(oldVersion: Int, newVersion: Int) {
        VersionMigration.executeSql(getDatabase(), ADD_CHAPTER_OURN_COLUMN)
    }
}
