/*
 * Loads all playlists that belong to one user. Each row is fully decorated through
 * GetPlaylistReader's shared helper, given its content stubs from GetPlaylistStubsReader, and the
 * final list is sorted. Every playlist triggers several nested reads on the same Transacter.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetPlaylistsReader implements Transacter.Reader<List<Playlist>>
{
    private String mUserId;

    public GetPlaylistsReader(String userId)
    {
        mUserId = userId;
    }

    @Override
    public Cursor query(SQLiteDatabase db)
    {
        // No sort order is requested because the list is sorted in memory after it is read.
        return db.query("PLAYLISTS",
                null,
                "USER = ?",
                new String[] { mUserId },
                null,
                null,
                null);
    }

    @Override
    public List<Playlist> read(Cursor cursor)
    {
        final List<Playlist> playlists = new ArrayList<>();

        final Transacter t = QueueApplication.Companion.getInstance().getTransacter();

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            final Playlist playlist = new Playlist();
            // Reuses the single-playlist decoration, so each row also runs the sharing-options and
            // topics reads.
            GetPlaylistReader.decoratePlaylistAndRelatedData(cursor, t, playlist);

            List<ContentElement> stubs = t.read(new GetPlaylistStubsReader(playlist.getIdentifier()));
            // The list is cleared before the stubs are added, so the stubs replace any elements
            // the playlist already held rather than adding to them.
            playlist.getContentElements().clear();
            playlist.getContentElements().addAll(stubs);

            playlists.add(playlist);

            cursor.moveToNext();
        }

        // Sorts with Playlist's natural ordering, so the database row order does not affect the
        // result.
        Collections.sort(playlists);
        return playlists;
    }
}
