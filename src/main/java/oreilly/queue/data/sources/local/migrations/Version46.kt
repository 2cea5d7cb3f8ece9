/*
 * Adds an IS_ACADEMIC_EXCLUDED integer column to CONTENT; because of DEFAULT 0, rows already
 * stored read 0 instead of NULL.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version46(database: SQLiteDatabase?) : VersionMigration(database) {

    private fun addIsAcademicExcludedColumn() {
        VersionMigration.executeSql(getDatabase(), ADD_IS_ACADEMIC_EXCLUDED)
    }

    override fun migrate(oldVersion: Int, newVersion: Int) = addIsAcademicExcludedColumn()
}
