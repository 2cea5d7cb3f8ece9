/*
 * Adds three columns to HISTORY_ITEMS for hiding history entries: IS_HIDDEN and SYNC_TO_SERVER are
 * booleans defaulting to 0 for existing rows, and HIDDEN_LAST_MODIFIED_DATETIME is text that
 * starts as NULL.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version62(database: SQLiteDatabase?) : VersionMigration(database) {
    override fun migrate(oldVersion: Int, newVersion: Int) {
        executeSql(database, ADD_IS_HIDDEN_COLUMN)
        executeSql(database, ADD_IS_SYNCED_TO_SERVER_COLUMN)
        executeSql(database, ADD_HIDDEN_LAST_MODIFIED_DATETIME_COLUMN)
    }
}

private const val ADD_IS_HIDDEN_COLUMN = "ALTER TABLE HISTORY_ITEMS ADD COLUMN IS_HIDDEN BOOLEAN DEFAULT 0 "

/**
 * The column this adds is named SYNC_TO_SERVER, not IS_SYNCED_TO_SERVER.
 */
private const val ADD_IS_SYNCED_TO_SERVER_COLUMN = "ALTER TABLE HISTORY_ITEMS ADD COLUMN SYNC_TO_SERVER BOOLEAN DEFAULT 0 "

private const val ADD_HIDDEN_LAST_MODIFIED_DATETIME_COLUMN = "ALTER TABLE HISTORY_ITEMS ADD COLUMN HIDDEN_LAST_MODIFIED_DATETIME TEXT"
