/*
 * Adds a SCROLL_ORIENTATION text column to USER_USAGE_EVENT; rows already present read NULL there,
 * and the version arguments are ignored.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version44(database: SQLiteDatabase?) : VersionMigration(database) {

    private fun addScrollOrientationColumn() {
        VersionMigration.executeSql(getDatabase(), ADD_SCROLL_ORIENTATION_COLUMN)
    }

    override fun migrate(oldVersion: Int, newVersion: Int) = addScrollOrientationColumn()
}
