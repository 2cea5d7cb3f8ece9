/*
 * Adds OURN text columns to CONTENT and PLAYLISTS, then reads every row of both tables into
 * ContentElement and Playlist objects through the decorate readers and writes each one back with
 * the matching writer. migrate runs the column additions first, so both tables have OURN before
 * any row is rewritten.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.data.sources.local.transacter.readers.DecorateContentElementReader
import oreilly.queue.data.sources.local.transacter.readers.GetPlaylistReader
import oreilly.queue.data.sources.local.transacter.writers.SaveContentElementWriter
import oreilly.queue.data.sources.local.transacter.writers.SavePlaylistMetaWriter
import oreilly.queue.utils.write

class Version42(database: SQLiteDatabase?) : VersionMigration(database) {

    private fun addOurnColumnsToDatabase() {
        VersionMigration.executeSql(getDatabase(), ADD_OURN_COLUMN_CONTENT_TABLE)
        VersionMigration.executeSql(getDatabase(), ADD_OURN_COLUMN_PLAYLIST_TABLE)
    }

    private fun addOurnsForContent() {
        // When database is null the run block is skipped and no rows are touched; an empty table
        // ends the while loop before any write.
        database?.run {
            // All-null arguments select every column of every row, with no filter or ordering.
            query("CONTENT", null, null, null, null, null, null)
                ?.use { cursor ->
                    while (cursor.moveToNext()) {
                        val contentToSave =
                            ContentElement().also { DecorateContentElementReader.decorate(cursor, it) }
                        this.write(SaveContentElementWriter(contentToSave))
                    }
                }
        }
    }

    private fun addOurnsForPlaylists() {
        database?.run {
            query("PLAYLISTS", null, null, null, null, null, null)
                ?.use { cursor ->
                    while (cursor.moveToNext()) {
                        val playlistToSave =
                            Playlist().also { GetPlaylistReader.decorate(it, cursor) }
                        this.write(SavePlaylistMetaWriter(playlistToSave))
                    }
                }
        }
    }

    override fun migrate(oldVersion: Int, newVersion: Int) {
        addOurnColumnsToDatabase()
        addOurnsForContent()
        addOurnsForPlaylists()
    }
}
