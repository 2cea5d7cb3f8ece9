/*
 * Tells whether a playlist has at least one item whose content row exists locally. An inner join
 * of PLAYLIST with CONTENT drops entries without matching content, the one-row limit keeps the
 * query small, and read only checks whether any row came back.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.sources.local.JoinedTable;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetPlaylistHasContentReader implements Transacter.Reader<Boolean> {

    private String mPlaylistIdentifier;

    public GetPlaylistHasContentReader(String playlistIdentifier) {
        mPlaylistIdentifier = playlistIdentifier;
    }

    @Override
    public Cursor query(SQLiteDatabase database) {
        JoinedTable joinedQuery = new JoinedTable("PLAYLIST", "API_IDENTIFIER");
        joinedQuery.join("inner join", "CONTENT", "URL");
        return database.query(joinedQuery.toString(), new String[]{"API_IDENTIFIER"}, "PLAYLIST_ID = ?",
                new String[]{mPlaylistIdentifier},
                null, null, null, "1");
    }
    @Override
    public Boolean read(Cursor cursor) {
        // Because of the limit, the count is 0 or 1, and 1 means true.
        return cursor.getCount() > 0;
    }

}
