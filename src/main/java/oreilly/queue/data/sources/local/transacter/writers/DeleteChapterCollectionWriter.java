/*
 * Removes one chapter collection from a user's data. The user's collection row is deleted, then
 * every chapter row of that user tagged with the same collection id. Both deletes filter by user
 * id, so other users' copies stay.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.sources.local.transacter.Transacter;

public class DeleteChapterCollectionWriter implements Transacter.Writer {
  private String mUserId;
  private String mIdentifier;

  public DeleteChapterCollectionWriter(String userId, String collectionIdentifier) {
    mUserId = userId;
    mIdentifier = collectionIdentifier;
  }

  @Override
  public void write(SQLiteDatabase db) {
    db.delete("USER_CHAPTERCOLLECTION",
            "USER_ID = ? AND CHAPTERCOLLECTION_ID = ?",
            new String[] {mUserId, mIdentifier});

    db.delete("USER_CHAPTER",
            "USER_ID = ? AND CHAPTERCOLLECTION_ID = ?",
            new String[] {mUserId, mIdentifier});
  }
}
