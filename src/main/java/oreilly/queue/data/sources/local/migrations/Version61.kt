/*
 * Drops DISCONTINUED_DOWNLOADS, and IF EXISTS lets the upgrade succeed where the table was never
 * created.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version61(sqLiteDatabase: SQLiteDatabase?) : VersionMigration(sqLiteDatabase) {
    override fun migrate(oldVersion: Int, newVersion: Int) {
        database.execSQL("DROP TABLE IF EXISTS DISCONTINUED_DOWNLOADS")
    }
}
