package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version41(database: SQLiteDatabase?) : VersionMigration(database) {

    /**
     * SQLite leaves the new column NULL on existing CONTENT rows.
     */
    private val addVideoClassificationColumnQuery =
        "ALTER TABLE CONTENT ADD COLUMN VIDEO_CLASSIFICATION TEXT"

    /**
     * Running this twice fails, because the column already exists.
     */
    override fun migrate(oldVersion: Int, newVersion: Int) {
        VersionMigration.executeSql(getDatabase(), addVideoClassificationColumnQuery)
    }
}
