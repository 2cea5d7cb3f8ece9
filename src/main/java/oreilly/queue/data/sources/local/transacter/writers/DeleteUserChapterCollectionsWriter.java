/*
 * Deletes every chapter-collection row of one user. The user's chapter rows in USER_CHAPTER stay,
 * as do other users' collection rows.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.sources.local.transacter.Transacter;

public class DeleteUserChapterCollectionsWriter implements Transacter.Writer {
  private String mUserId;

  public DeleteUserChapterCollectionsWriter(String userId) {
    mUserId = userId;
  }

  @Override
  public void write(SQLiteDatabase db) {
    db.delete("USER_CHAPTERCOLLECTION",
            "USER_ID = ?",
            new String[] {mUserId});
  }
}
