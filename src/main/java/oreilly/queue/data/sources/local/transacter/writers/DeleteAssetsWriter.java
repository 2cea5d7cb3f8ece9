/*
 * Deletes asset rows, filtered by user id, by content identifier, or by both, depending on which
 * values are given.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class DeleteAssetsWriter implements Transacter.Writer {
  private String mUserId;
  private String mContentIdentifier;

  public DeleteAssetsWriter(String userId, String contentIdentifier) {
    mUserId = userId;
    mContentIdentifier = contentIdentifier;
  }

  @Override
  public void write(SQLiteDatabase db) {
    // When validate fails, a null content identifier selects all of the user's assets, and
    // otherwise a null user id selects all assets of that content. A value that fails validate
    // without being null reaches no branch, so nothing is deleted.
    if (Strings.validate(mUserId, mContentIdentifier)) {
      db.delete("ASSETS",
              "USER_ID = ? AND CONTENT_IDENTIFIER = ?",
              new String[] {mUserId, mContentIdentifier});
    } else if (mContentIdentifier == null) {
      db.delete("ASSETS",
              "USER_ID = ?",
              new String[] {mUserId});
    } else if (mUserId == null) {
      db.delete("ASSETS",
              "CONTENT_IDENTIFIER = ?",
              new String[] {mContentIdentifier});
    }
  }
}
