/*
 * Deletes every PLAYLIST row whose PLAYLIST_ID equals the given id, as one Transacter write.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.sources.local.transacter.Transacter

class DeletePlaylistsItemWriter(private val playlistId : String): Transacter.Writer {
    override fun write(database: SQLiteDatabase?) {
        // A null database makes this a no-op.
        database?.delete(
            "PLAYLIST",
            "PLAYLIST_ID = ?",
            arrayOf(playlistId)
        )
    }
}
