/*
 * Resets pending downloads for one user. In both the chapter-collection and chapter tables, that
 * user's rows whose DOWNLOAD_STATE equals the PENDING flag get DOWNLOAD_STATE set to null. Rows in
 * any other state, and rows of other users, are not touched.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class ClearPendingStatusWriter implements Transacter.Writer {
  private String mUserId;

  public ClearPendingStatusWriter(String userId) {
    mUserId = userId;
  }

  @Override
  public void write(SQLiteDatabase db) {
    int pendingFlag = Downloadables.getFlagFromStatus(Downloadable.Status.PENDING);

    ContentValues cv = new ContentValues();
    // The cast to String picks the ContentValues.put overload that stores an SQL NULL. Without it,
    // the call with a bare null would be ambiguous.
    cv.put("DOWNLOAD_STATE", (String) null);
    db.update("USER_CHAPTERCOLLECTION", cv, "USER_ID = ? AND DOWNLOAD_STATE = ?",
            new String[] {mUserId, String.valueOf(pendingFlag)});

    cv = new ContentValues();
    cv.put("DOWNLOAD_STATE", (String) null);
    db.update("USER_CHAPTER", cv, "USER_ID = ? AND DOWNLOAD_STATE = ?",
            new String[] {mUserId, String.valueOf(pendingFlag)});
  }
}
