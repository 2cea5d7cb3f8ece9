/*
 * Collects the NAME of each PLAYLISTS row that belongs to the user and has IS_OWNED set to 1.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.getString

class GetUserOwnedPlaylistReader(val userId : String) : Transacter.Reader<List<String>> {
    override fun query(database: SQLiteDatabase): Cursor {
        return database.query(
                "PLAYLISTS", arrayOf("NAME"), "USER = ? AND IS_OWNED = 1", arrayOf(userId), null, null, null
        )
    }

    override fun read(cursor: Cursor?): List<String> {
        // Null names are gathered here and dropped by filterNotNull, so the result holds only real
        // names. A null or empty cursor yields an empty list.
        var playListNames = ArrayList<String?>()
        cursor?.moveToFirst()
        while (cursor!=null && !cursor.isAfterLast) {
            playListNames.add(cursor.getString("NAME"))
            cursor.moveToNext()
        }
        return playListNames.filterNotNull()
    }
}
