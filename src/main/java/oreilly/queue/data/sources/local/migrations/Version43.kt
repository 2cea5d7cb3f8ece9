/*
 * Empties the TOPICS table but keeps its schema; migrate ignores its version arguments and deletes
 * on every call.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

class Version43(database: SQLiteDatabase?) : VersionMigration(database) {

    private fun deleteTopics() {
        VersionMigration.executeSql(getDatabase(), DELETE_TOPICS_TABLE_QUERY)
    }

    override fun migrate(oldVersion: Int, newVersion: Int) = deleteTopics()
}
