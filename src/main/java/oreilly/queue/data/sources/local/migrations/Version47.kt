/*
 * Adds an OURN text column to USER_USAGE_EVENT, running the single ALTER statement whatever the
 * version arguments are.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version47(database: SQLiteDatabase?) : VersionMigration(database) {

    private fun addOurnColumn() {
        VersionMigration.executeSql(getDatabase(), ADD_OURN)
    }

    override fun migrate(oldVersion: Int, newVersion: Int) = addOurnColumn()
}
