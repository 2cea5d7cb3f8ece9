/*
 * Applies a map of column names to values as an update to one user's row in PLAYLISTS.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.sources.local.transacter.Transacter

class UpdatePlaylistsWriter(
    private val playlistId: String,
    private val userId: String,
    private val updateInfo: Map<String, Any?>
) : Transacter.Writer {

    /**
     * The values are built once, on first use. String and Int values keep their types; null and
     * any other type, for example a Long or a Boolean, become SQL NULL.
     */
    private val contentValues by lazy {
        ContentValues(updateInfo.size).apply {
            updateInfo.keys.forEach {
                when (val value = updateInfo[it]) {
                    is String -> put(it, value)
                    is Int -> put(it, value)
                    else -> putNull(it)
                }
            }
        }
    }

    /**
     * Only the row with this user and playlist id is updated, and a null database writes nothing.
     */
    override fun write(database: SQLiteDatabase?) {
        database?.update("PLAYLISTS", contentValues, "USER = ? and ID = ?", arrayOf(userId, playlistId))
    }
}
