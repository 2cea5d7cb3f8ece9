/*
 * Returns the ID of every PLAYLISTS row for the user, whether or not it is owned.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.getString

class GetUserPlaylistsIdReader(private val userId : String) : Transacter.Reader<List<String>> {
    override fun query(database: SQLiteDatabase?): Cursor {
        // Precondition: database must be non-null, since the !! throws otherwise.
        return database!!.query("PLAYLISTS", arrayOf("ID"), "USER = ?", arrayOf(userId),
                null, null, null)
    }

    override fun read(cursor: Cursor?): List<String> {
        val playListsId = arrayListOf<String>()
        // The cursor must be non-null. Rows whose ID is null are left out of the result rather
        // than added.
        cursor!!.moveToFirst()
        while(!cursor.isAfterLast) {
            cursor.getString("ID")?.let { playListsId.add(it) }
            cursor.moveToNext()
        }
        return playListsId
    }

}
