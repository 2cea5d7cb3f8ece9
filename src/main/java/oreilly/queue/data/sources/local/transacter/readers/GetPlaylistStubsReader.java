/*
 * Reads the ordered list of content entries for one playlist from the PLAYLIST table and returns
 * them as ContentElement stubs that carry only an API URL. Rows whose URL contains the refworks
 * API path are left out of the result.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetPlaylistStubsReader implements Transacter.Reader<List<ContentElement>>
{
    private String mPlaylistId;

    public GetPlaylistStubsReader(String playlistId)
    {
        mPlaylistId = playlistId;
    }

    @Override
    public Cursor query(SQLiteDatabase db)
    {
        // Ordering by SORT_ORDER makes the returned list follow the stored position of each entry
        // in the playlist.
        return db.query("PLAYLIST",
                null,
                "PLAYLIST_ID = ?",
                new String[] { mPlaylistId },
                null,
                null,
                "SORT_ORDER");
    }

    @Override
    public List<ContentElement> read(Cursor cursor)
    {
        // An empty list is returned when the playlist has no rows.
        List<ContentElement> stubs = new ArrayList<>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            ContentElement element = new ContentElement();
            // a stub only carries the api url of the element
            element.setApiUrl(Databases.getStringFromColumnName(cursor, "API_IDENTIFIER"));
            // Do not add if the api url contains 'refworks'
            if (!element.getApiUrl().contains("/api/v1/refworks/")) {
                // Filtered rows are skipped, so the list can be shorter than the cursor's row
                // count.
                stubs.add(element);
            }

            cursor.moveToNext();
        }

        return stubs;
    }
}
