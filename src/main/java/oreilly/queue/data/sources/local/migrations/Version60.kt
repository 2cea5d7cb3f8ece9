/*
 * Adds an IS_SKIPPABLE integer column to CHAPTERS, and its DEFAULT 0 gives every existing chapter
 * row 0.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version60(database: SQLiteDatabase?) : VersionMigration(database) {

    override fun migrate(oldVersion: Int, newVersion: Int) {
        addIsSkippableColumn()
    }

    private fun addIsSkippableColumn() {
        executeSql(database, ADD_IS_SKIPPABLE)
    }
}

const val ADD_IS_SKIPPABLE = "ALTER TABLE CHAPTERS ADD COLUMN IS_SKIPPABLE INTEGER DEFAULT 0"
