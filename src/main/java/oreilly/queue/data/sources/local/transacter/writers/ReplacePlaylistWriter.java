/*
 * Replaces a playlist's ordered item list with the given identifiers by calling
 * SavePlaylistWriter.replace, without touching the playlist's metadata row.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;

import oreilly.queue.data.sources.local.transacter.Transacter;

public class ReplacePlaylistWriter implements Transacter.Writer {
  private String[] mIdentifiers;
  private String mPlaylistId;

  public ReplacePlaylistWriter(String playlistId, Collection<String> identifiers) {
    mPlaylistId = playlistId;
    // The identifiers are copied into an array in the collection's iteration order, and that order
    // becomes the stored sort order.
    mIdentifiers = new String[identifiers.size()];
    identifiers.toArray(mIdentifiers);
  }

  @Override
  public void write(SQLiteDatabase db) {
    SavePlaylistWriter.replace(db, mPlaylistId, mIdentifiers);
  }
}
