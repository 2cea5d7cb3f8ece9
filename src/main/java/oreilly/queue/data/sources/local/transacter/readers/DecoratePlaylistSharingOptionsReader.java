/*
 * Adds a playlist's sharing options from the database. The query joins SHARING_OPTIONS to
 * SHARING_OPTION_BRIDGE on the option id, filters on the playlist id, and returns the OPTION
 * column. read appends each returned option to the playlist's list and creates that list only if
 * it is missing.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.sources.local.JoinedTable;
import oreilly.queue.data.sources.local.throughtables.SharingOptionThroughTable;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class DecoratePlaylistSharingOptionsReader implements Transacter.Reader<Playlist> {
    private Playlist mPlaylist;

    public DecoratePlaylistSharingOptionsReader(Playlist playlist) {
        mPlaylist = playlist;
    }

    @Override
    public Cursor query(SQLiteDatabase db) {
        // Each table is given with its join column, and the JoinedTable's toString is passed to
        // db.query as the table.
        JoinedTable table = new JoinedTable("SHARING_OPTIONS", "IDENTIFIER");
        table.join(SharingOptionThroughTable.TABLE_NAME, SharingOptionThroughTable.COLUMN_SHARING_OPTION_ID);

        return db.query(
                table.toString(),
                new String[]{
                        "OPTION"
                },
                SharingOptionThroughTable.COLUMN_PLAYLIST_ID + " = ? ",
                new String[]{
                        mPlaylist.getIdentifier()
                }, null, null, null);
    }

    @Override
    public Playlist read(Cursor cursor) {
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // The list is only created once a row exists, so with no rows a null list stays
                // null.
                if (mPlaylist.getSharingOptions() == null) {
                    mPlaylist.setSharingOptions(new ArrayList<String>());
                }
                // Options are added after any already on the playlist, because the list is not
                // cleared first. Reading twice adds every option again.
                mPlaylist.getSharingOptions().add(cursor.getString(0));
                cursor.moveToNext();
            }
        }
        return mPlaylist;
    }
}
