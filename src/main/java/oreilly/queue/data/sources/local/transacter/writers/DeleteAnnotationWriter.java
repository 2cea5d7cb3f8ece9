/*
 * Deletes one annotation row, matched by both user id and annotation identifier, so an identifier
 * stored under another user removes nothing.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.sources.local.transacter.Transacter;

public class DeleteAnnotationWriter implements Transacter.Writer {
  private String mUserId;
  private String mAnnotationId;

  public DeleteAnnotationWriter(String userId, String annotationId) {
    mUserId = userId;
    mAnnotationId = annotationId;
  }

  @Override
  public void write(SQLiteDatabase db) {
    // When no row matches, the delete simply affects zero rows.
    db.delete("ANNOTATIONS",
            "USER_ID = ? AND IDENTIFIER = ? ",
            new String[] {mUserId, mAnnotationId});
  }
}
