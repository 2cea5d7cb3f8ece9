/*
 * Saves a playlist's metadata row in PLAYLISTS, then its sharing options when there are any. The
 * row goes through Databases.insertOrUpdate with ID = ? and the playlist's identifier.
 * SavePlaylistWriter extends this class to add the item list after this metadata step, reading the
 * playlist back through getPlaylist.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Dates;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class SavePlaylistMetaWriter implements Transacter.Writer {
  private Playlist mPlaylist;

  public SavePlaylistMetaWriter(Playlist playlist) {
    mPlaylist = playlist;
  }

  public Playlist getPlaylist() {
    return mPlaylist;
  }

  @Override
  public void write(SQLiteDatabase db) {
    ContentValues cv = new ContentValues();
    cv.put("ID", mPlaylist.getIdentifier());
    cv.put("OURN", mPlaylist.getOurnString());
    cv.put("USER", mPlaylist.getUserId());
    cv.put("NON_REMOVABLE", mPlaylist.isPreventUserRemoval());
    cv.put("NON_ADDABLE", mPlaylist.isPreventUserAdd());
    cv.put("NAME", mPlaylist.getTitle());
    cv.put("DESCRIPTION", mPlaylist.getDescription());
    // Each of the three dates is turned into text with Dates.dateToString before it is stored.
    cv.put("DATE_MODIFIED", Dates.dateToString(mPlaylist.getLastModifiedTime()));
    cv.put("DATE_CREATED", Dates.dateToString(mPlaylist.getCreatedTime()));
    cv.put("DATE_VIEWED", Dates.dateToString(mPlaylist.getLastViewedTime()));
    cv.put("IS_FOLLOWING", mPlaylist.isFollowing());
    cv.put("IS_OWNED", mPlaylist.isOwned());
    cv.put("OWNER_NAME", mPlaylist.getOwnerDisplayName());
    cv.put("FOLLOWER_COUNT", mPlaylist.getFollowerCount());
    cv.put("SHARING", mPlaylist.getSharingMode());
    cv.put("WEB_URL", mPlaylist.getWebUrl());
    cv.put("TYPE", mPlaylist.getType());
    cv.put("ORG_ID", mPlaylist.getOrganizationIdentifier());
    cv.put("ORG_NAME", mPlaylist.getOrganizationDisplayName());
    // SORT_ORDER is written as 0 on every save, whatever value the row held before.
    cv.put("SORT_ORDER", 0);
    Databases.insertOrUpdate(db, "PLAYLISTS", cv, "ID = ?", new String[] {mPlaylist.getIdentifier()});

    // Sharing options are written only when the list is non-empty. A null or empty list leaves any
    // stored options untouched here.
    if (!CollectionUtils.isNullOrEmpty(mPlaylist.getSharingOptions())) {
      SaveSharingOptionsWriter.write(db, mPlaylist.getIdentifier(), mPlaylist.getSharingOptions());
    }
  }
}
