/*
 * Loads a single playlist by its ID from the PLAYLISTS table and builds a Playlist from the
 * matching row. query selects at most one row, and read positions the cursor on it and passes it
 * to decoratePlaylistAndRelatedData. That method copies the row's columns through decorate, then
 * runs further reads through the application's Transacter for sharing options and topics.
 * GetPlaylistsReader also calls the static helpers once per row, so they expect a cursor that is
 * already on a valid row.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetPlaylistReader implements Transacter.Reader<Playlist>
{
    private String mPlaylistId;

    public GetPlaylistReader(String playlistId)
    {
        mPlaylistId = playlistId;
    }

    @Override
    public Cursor query(SQLiteDatabase db)
    {
        // The limit of "1" caps the result at one row even if several rows shared the same ID.
        return db.query("PLAYLISTS",
                null,
                "ID = ?",
                new String[] { mPlaylistId },
                null,
                null,
                null,
                "1");
    }

    @Override
    public Playlist read(Cursor cursor)
    {
        // Stays null when no row matches, so callers must handle a missing playlist.
        Playlist playlist = null;

        // A Transacter is needed here because decorating a playlist triggers nested reads for
        // sharing options and topics.
        final Transacter t = QueueApplication.Companion.getInstance().getTransacter();

        cursor.moveToFirst();
        // On an empty cursor, moveToFirst leaves the cursor after the last row, so this check
        // skips building a playlist.
        if (!cursor.isAfterLast())
        {
            playlist = new Playlist();
            decoratePlaylistAndRelatedData(cursor, t, playlist);
        }

        return playlist;
    }

    /**
     * The cursor must already be on a row. decorate runs first because the topic lookup below
     * reads the identifier that decorate sets.
     */
    public static void decoratePlaylistAndRelatedData(Cursor cursor, Transacter transacter, Playlist playlist)
    {
        decorate(playlist, cursor);

        // decorate playlist with its sharing options
        transacter.read(new DecoratePlaylistSharingOptionsReader(playlist));

        // Depends on getIdentifier already holding the ID column value set by decorate above.
        playlist.setTopics(transacter.read(new GetContentTopicsReader(playlist.getIdentifier())));
    }

    /**
     * Reads every column by name from the cursor's current row, so it does not move the cursor and
     * works for any query that returns these columns.
     */
    public static void decorate(Playlist playlist, Cursor cursor)
    {
        playlist.setIdentifier(Databases.getStringFromColumnName(cursor, "ID"));
        playlist.setTitle(Databases.getStringFromColumnName(cursor, "NAME"));
        playlist.setDescription(Databases.getStringFromColumnName(cursor, "DESCRIPTION"));
        playlist.setPreventUserAdd(Databases.getBooleanFromColumnName(cursor, "NON_ADDABLE"));
        playlist.setPreventUserRemoval(Databases.getBooleanFromColumnName(cursor, "NON_REMOVABLE"));
        playlist.setUserId(Databases.getStringFromColumnName(cursor, "USER"));
        playlist.setLastModifiedTime(Databases.getDateTimeFromColumnName(cursor, "DATE_MODIFIED"));
        playlist.setCreatedTime(Databases.getDateTimeFromColumnName(cursor, "DATE_CREATED"));
        playlist.setLastViewedTime(Databases.getDateTimeFromColumnName(cursor, "DATE_VIEWED"));
        playlist.setFollowing(Databases.getBooleanFromColumnName(cursor, "IS_FOLLOWING"));
        playlist.setOwned(Databases.getBooleanFromColumnName(cursor, "IS_OWNED"));
        playlist.setOwnerDisplayName(Databases.getStringFromColumnName(cursor, "OWNER_NAME"));
        playlist.setFollowerCount(Databases.getIntFromColumnName(cursor, "FOLLOWER_COUNT"));
        playlist.setSharingMode(Databases.getStringFromColumnName(cursor, "SHARING"));
        playlist.setWebUrl(Databases.getStringFromColumnName(cursor, "WEB_URL"));
        playlist.setType(Databases.getStringFromColumnName(cursor, "TYPE"));

        playlist.setOrganizationIdentifier(Databases.getStringFromColumnName(cursor, "ORG_ID"));
        playlist.setOrganizationDisplayName(Databases.getStringFromColumnName(cursor, "ORG_NAME"));

        String ourn = Databases.getStringFromColumnName(cursor, "OURN");
        // The OURN string is applied only when it passes Strings.validate; otherwise the playlist
        // keeps whatever value it had.
        if (Strings.validate(ourn)) {
            playlist.setOurnString(ourn);
        }
        playlist.getOurn();
    }
}
