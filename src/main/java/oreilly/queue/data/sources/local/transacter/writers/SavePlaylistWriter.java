/*
 * Saves a playlist's metadata and then its ordered item list. replace keeps a playlist's PLAYLIST
 * rows in line with an identifier array: rows whose API_IDENTIFIER is not in the array are
 * deleted. Each identifier is then inserted with its array index as SORT_ORDER.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.Collection;

import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.sources.local.Databases;

public class SavePlaylistWriter extends SavePlaylistMetaWriter {
  public SavePlaylistWriter(Playlist playlist) {
    super(playlist);
  }

  public static void replace(SQLiteDatabase db, String playlistId, String[] identifiers) {
    String query = "PLAYLIST_ID = ?";
    String[] args;
    // Example: ids x and y give PLAYLIST_ID = ? AND API_IDENTIFIER NOT IN plus two placeholders,
    // with args playlist id, x, y. An empty array deletes every row of the playlist.
    if (identifiers.length > 0) {
      query += " AND API_IDENTIFIER NOT IN " + Databases.generatePlaceholdersForValues(identifiers);
      args = new String[identifiers.length + 1];
      args[0] = playlistId;
      System.arraycopy(identifiers, 0, args, 1, identifiers.length);
    } else {
      args = new String[] {playlistId};
    }
    db.delete("PLAYLIST", query, args);
    // One compiled insert is reused. The playlist id stays bound in slot 1 while slots 2 and 3 are
    // rebound for each identifier.
    SQLiteStatement s = Databases.getCompiledInsertStatement(
            db,
            "PLAYLIST",
            "PLAYLIST_ID",
            "API_IDENTIFIER",
            "SORT_ORDER");
    s.bindString(1, playlistId);

    for (int i = 0; i < identifiers.length; ++i) {
      s.bindString(2, identifiers[i]);
      s.bindLong(3, i); // Simply preserving the order given.
      s.execute();
    }
  }

  @Override
  public void write(SQLiteDatabase db) {
    super.write(db);
    synchronized (this) {
      // The item identifiers are the content elements' API URLs. When map yields null, the stored
      // item rows are left as they are.
      Collection<String> apiIdentifiers = CollectionUtils.map(getPlaylist().getContentElements(), ContentElement::getApiUrl);
      if (apiIdentifiers != null) {
        String[] assetIds = CollectionUtils.toArray(String.class, apiIdentifiers);
        replace(db, getPlaylist().getIdentifier(), assetIds);
      }
    }
  }
}
