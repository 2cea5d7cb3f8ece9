/*
 * Deletes every chapter row of one user from USER_CHAPTER. The user's chapter-collection rows and
 * other users' chapters stay in place.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.sources.local.transacter.Transacter;

public class DeleteUserChaptersWriter implements Transacter.Writer {
  private String mUserId;

  public DeleteUserChaptersWriter(String userId) {
    mUserId = userId;
  }

  @Override
  public void write(SQLiteDatabase db) {
    db.delete("USER_CHAPTER",
            "USER_ID = ? ",
            new String[] {mUserId});
  }
}
