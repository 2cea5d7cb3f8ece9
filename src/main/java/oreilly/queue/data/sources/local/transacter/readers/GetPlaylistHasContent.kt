/*
 * Finds the ids of the playlists that hold a given content item. When userId is null, any playlist
 * row is counted; otherwise the query joins PLAYLISTS and keeps only those with IS_OWNED = 1. The
 * value of userId is never used, only whether it is null. Both queries compare API_IDENTIFIER with
 * Urls.getRelativeUrl(contentId) rather than contentId itself.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import java.util.ArrayList

import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.getString
import oreilly.queue.utils.query

class GetPlaylistHasContent(private val contentId: String, private val userId: String?) :
    Transacter.Reader<List<String?>> {
    override fun query(database: SQLiteDatabase): Cursor {
        if (userId == null) {
            return database.query(
                "PLAYLIST",
                arrayOf<String>("PLAYLIST_ID"),
                "API_IDENTIFIER = ?",
                arrayOf<String>(Urls.getRelativeUrl(contentId))
            )
        }

        // The PLAYLISTS join uses Playlist.PLAYLIST_ID = Playlists.ID. A playlist that has no
        // PLAYLISTS row, or has IS_OWNED other than 1, is left out.
        return database.rawQuery(
            "SELECT PLAYLIST_ID FROM PLAYLIST AS Playlist INNER JOIN PLAYLISTS as Playlists ON Playlist.PLAYLIST_ID = Playlists.ID WHERE Playlist.API_IDENTIFIER = ? AND Playlists.IS_OWNED = 1",
            arrayOf<String?>(Urls.getRelativeUrl(contentId))
        )
    }

    override fun read(cursor: Cursor?): List<String?> {
        val playlistIds: MutableList<String?> = ArrayList()
        // A null or empty cursor returns an empty list. One id is added per matching row, and
        // duplicates are kept.
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                // A missing playlist id fails the cast to a non-null String
                playlistIds.add(cursor.getString("PLAYLIST_ID") as String)
                cursor.moveToNext()
            }
        }
        return playlistIds
    }
}
