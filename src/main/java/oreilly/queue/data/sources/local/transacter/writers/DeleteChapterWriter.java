/*
 * Deletes one user's chapter row, found by the chapter's API URL together with the user id. The
 * collection row, annotations and assets are not touched here.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.sources.local.transacter.Transacter;

public class DeleteChapterWriter implements Transacter.Writer {
  private String mUserId;
  private String mChapterUrl;

  public DeleteChapterWriter(String userId, String chapterUrl) {
    mUserId = userId;
    mChapterUrl = chapterUrl;
  }

  @Override
  public void write(SQLiteDatabase db) {
    db.delete("USER_CHAPTER",
            "USER_ID = ? AND CHAPTER_API_URL = ? ",
            new String[] {mUserId, mChapterUrl});
  }
}
