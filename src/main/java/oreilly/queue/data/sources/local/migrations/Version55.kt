/*
 * Creates the table defined by LiveEventTopicThroughTable and hands it this migration's database;
 * migrate ignores its version arguments and calls createNewTables once.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.throughtables.LiveEventTopicThroughTable

class Version55(database: SQLiteDatabase?) : VersionMigration(database) {

    fun createNewTables() {
        LiveEventTopicThroughTable.create(database)
    }

    override fun migrate(oldVersion: Int, newVersion: Int) {
        createNewTables()
    }
}
