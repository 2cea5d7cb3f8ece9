/*
 * Marks a user's interrupted downloads as failed. In both USER_CHAPTERCOLLECTION and USER_CHAPTER,
 * every row for the given user whose DOWNLOAD_STATE holds the STARTED flag gets the ERROR flag
 * instead. Rows of other users, and rows in any other state, are left as they are.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class UpdateInterruptedDownloadsWriter implements Transacter.Writer {
    private String mUserId;

    public UpdateInterruptedDownloadsWriter(String userId) {
        mUserId = userId;
    }

    @Override
    public void write(SQLiteDatabase db) {
        // Both flags come from Downloadables.getFlagFromStatus, so the stored integers are
        // whatever that mapping defines; a row holding the STARTED flag ends up holding the ERROR
        // flag.
        int downloadState =
                Downloadables
                        .getFlagFromStatus(
                                Downloadable.Status.STARTED);
        int result =
                Downloadables
                        .getFlagFromStatus(
                                Downloadable.Status.ERROR);

        ContentValues values = new ContentValues();
        values.put(
                "DOWNLOAD_STATE",
                result);
        db.update(
                "USER_CHAPTERCOLLECTION",
                values,
                "USER_ID = ? AND DOWNLOAD_STATE = ?",
                new String[] { mUserId, String.valueOf(downloadState) });

        values = new ContentValues();
        values.put(
                "DOWNLOAD_STATE",
                result);
        db.update(
                "USER_CHAPTER",
                values,
                "USER_ID = ? AND DOWNLOAD_STATE = ?",
                new String[] { mUserId, String.valueOf(downloadState) });
    }
}
