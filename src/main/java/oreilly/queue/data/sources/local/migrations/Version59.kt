/*
 * Removes the USERS table during this upgrade by passing it to the shared Migrations drop helper.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version59(database: SQLiteDatabase?) : VersionMigration(database) {

    override fun migrate(oldVersion: Int, newVersion: Int) {
        dropTables()
    }

    private fun dropTables() {
        Migrations.dropTable(database, "USERS")
    }
}
