/*
 * Adds a WEB_URL text column to CHAPTER_COLLECTIONS, passing the ALTER statement as an inline
 * string; the version arguments are ignored.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version49(database: SQLiteDatabase?) : VersionMigration(database) {

    override fun migrate(oldVersion: Int, newVersion: Int) {
        VersionMigration.executeSql(getDatabase(), "ALTER TABLE CHAPTER_COLLECTIONS ADD COLUMN WEB_URL TEXT")
    }
}
