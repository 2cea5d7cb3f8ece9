/*
 * Deletes one playlist row of a user from PLAYLISTS, where the owner column is USER rather than
 * USER_ID. The playlist's item rows in PLAYLIST are left in place.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.sources.local.transacter.Transacter;

public class DeletePlaylistWriter implements Transacter.Writer {
  private String mUserId;
  private String mPlaylistId;

  public DeletePlaylistWriter(String userId, String playlistId) {
    mUserId = userId;
    mPlaylistId = playlistId;
  }

  @Override
  public void write(SQLiteDatabase db) {
    db.delete("PLAYLISTS",
            "USER = ? AND ID = ? ",
            new String[] {mUserId, mPlaylistId});
  }
}
