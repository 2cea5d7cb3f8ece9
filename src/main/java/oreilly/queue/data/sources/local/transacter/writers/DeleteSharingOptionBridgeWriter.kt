/*
 * Deletes a playlist's rows from SHARING_OPTION_BRIDGE, matched on its PLAYLIST_ID column, as a
 * Transacter write.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.sources.local.transacter.Transacter

class DeleteSharingOptionBridgeWriter(private val playlistId: String): Transacter.Writer {
    override fun write(database: SQLiteDatabase?) {
        // A null database makes this a no-op.
        database?.delete(
            SHARING_OPTION_BRIDGE_TABLE_NAME,
            SHARING_OPTION_BRIDGE_COLUMN_CONTENT_ID + " = ?",
            arrayOf(playlistId)
        )
    }
    companion object {
        const val SHARING_OPTION_BRIDGE_TABLE_NAME = "SHARING_OPTION_BRIDGE"
        const val SHARING_OPTION_BRIDGE_COLUMN_CONTENT_ID = "PLAYLIST_ID"
    }
}
