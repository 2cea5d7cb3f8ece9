/*
 * Stores a content key on one user's existing chapter row, matched by chapter API URL and user id.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.sources.local.transacter.Transacter;

public class SaveChapterContentKeyWriter implements Transacter.Writer {
  private String mUserId;
  private String mChapterApiUrl;
  private String mSecretKey;

  public SaveChapterContentKeyWriter(String userId, String chapterApiUrl, String secretKey) {
    mUserId = userId;
    mChapterApiUrl = chapterApiUrl;
    mSecretKey = secretKey;
  }

  @Override
  public void write(SQLiteDatabase db) {
    ContentValues cv = new ContentValues();
    cv.put("CONTENT_KEY", mSecretKey);
    // This is an update, not an insert. If the chapter row is not yet saved, no row is created and
    // the key is not stored. The args follow the clause order: URL first, then user id.
    db.update("USER_CHAPTER", cv, "CHAPTER_API_URL = ? AND USER_ID = ?", new String [] {mChapterApiUrl, mUserId});
  }
}
