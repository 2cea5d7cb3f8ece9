/*
 * Deletes each user's recents playlist rows as an upgrade step: migrate reads every non-null
 * GROOT_ID from USERS, builds the playlist id "RECENTS-<id>" from it, and removes the matching
 * rows from PLAYLIST and then PLAYLISTS using the where clauses held in toDelete.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.getString
import oreilly.queue.utils.query

class Version40(database: SQLiteDatabase?) : VersionMigration(database) {

    /**
     * Returns an empty list when USERS has no rows, because moveToFirst then returns false; use
     * closes the cursor either way.
     */
    private fun getAllUserIds(): List<String> {
        val userIds = mutableListOf<String>()

        database
            .query("USERS", arrayOf("GROOT_ID"))
            .use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        // Rows with a null GROOT_ID are skipped.
                        cursor.getString("GROOT_ID")?.let { userIds.add(it) }

                    } while (cursor.moveToNext())
                }
            }

        return userIds
    }

    val toDelete = mapOf(
        "PLAYLIST" to "PLAYLIST_ID = ?",
        "PLAYLISTS" to "ID = ?"
    )

    fun deleteRecentsPlaylistItems() {
        getAllUserIds().forEach {

            // Built before the inner loop because the inner it shadows the user id; user id abc
            // gives RECENTS-abc.
            val playlistId = "RECENTS-$it"
            val params = listOf(playlistId).toTypedArray()

            toDelete.forEach {
                AppLogger.d(2542, "Deleting from ${it.key} where ${it.value} [${params}]")
                database.delete(it.key, it.value, params)
            }
        }
    }

    override fun migrate(oldVersion: Int, newVersion: Int) {
        deleteRecentsPlaylistItems()
    }
}
