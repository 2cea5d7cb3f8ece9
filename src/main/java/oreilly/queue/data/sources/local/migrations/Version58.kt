/*
 * Adds the UPSTREAM_TYPE and UPSTREAM_MARKETING_TYPE text columns to CONTENT. Neither column has a
 * default, so existing content rows get NULL in both.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version58(database: SQLiteDatabase?) : VersionMigration(database) {

    override fun migrate(oldVersion: Int, newVersion: Int) {
        executeSql(database, ADD_UPSTREAM_TYPE_COLUMN)
        executeSql(database, ADD_UPSTREAM_MARKETING_TYPE_COLUMN)
    }
}

private const val ADD_UPSTREAM_TYPE_COLUMN = "ALTER TABLE CONTENT ADD COLUMN UPSTREAM_TYPE TEXT"

private const val ADD_UPSTREAM_MARKETING_TYPE_COLUMN = "ALTER TABLE CONTENT ADD COLUMN UPSTREAM_MARKETING_TYPE TEXT"
