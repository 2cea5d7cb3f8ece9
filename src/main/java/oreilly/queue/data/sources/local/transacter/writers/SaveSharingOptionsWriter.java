/*
 * Links a playlist to its sharing options. For each option string it finds or creates a row in
 * SHARING_OPTIONS, then writes a SHARING_OPTION_BRIDGE row pairing the playlist id with that
 * option's IDENTIFIER. The static write lets other writers reuse this logic against a database
 * they already hold. The instance write simply delegates with the constructor values.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import oreilly.queue.data.sources.local.transacter.Transacter;

public class SaveSharingOptionsWriter implements Transacter.Writer {

    private String mPlaylistId;
    private List<String> mSharingOptions;

    public SaveSharingOptionsWriter(String playlistId, List<String> sharingOptions) {
        mPlaylistId = playlistId;
        mSharingOptions = sharingOptions;
    }

    public static void write(SQLiteDatabase db, String playlistId, List<String> sharingOptions) {
        // Each option is handled on its own, and an empty list writes nothing.
        for (String option : sharingOptions) {
            writeSharingOption(db, playlistId, option);
        }
    }

    private static void writeSharingOption(SQLiteDatabase db, String playlistId, String sharingOption) {

        // Looks the option up by its text, limited to one row. If no row matches, id stays -1,
        // which triggers the insert below.
        final Cursor c = db.query("SHARING_OPTIONS", new String[]{"IDENTIFIER"}, "OPTION = ? ", new String[]{sharingOption}, null, null, null, "1");

        long id = -1;

        if (c.moveToFirst()) {
            id = c.getLong(0);
        }

        // The cursor is closed before any insert is made on the same database.
        c.close();

        if (id < 0) {
            ContentValues values = new ContentValues();
            values.put("OPTION", sharingOption);

            // The new option's row id replaces -1 and becomes the bridge's SHARING_OPTION_ID.
            id = db.insertWithOnConflict("SHARING_OPTIONS", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }

        ContentValues values = new ContentValues();
        values.put("PLAYLIST_ID", playlistId);
        values.put("SHARING_OPTION_ID", id);

        // On a constraint conflict the existing bridge row is replaced, so saving the same options
        // again does not fail.
        db.insertWithOnConflict("SHARING_OPTION_BRIDGE", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void write(SQLiteDatabase db) {
        write(db, mPlaylistId, mSharingOptions);
    }
}
