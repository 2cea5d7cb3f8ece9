package oreilly.queue.data.sources.local.tables;

/**
 * A table to represent the relationship between a playlist and a piece of content, stored by API
 * identifier.
 */
public class PlaylistTable {

  public static final String TABLE_NAME = "PLAYLIST";

  public static final String COLUMN_API_IDENTIFIER = "API_IDENTIFIER";
  public static final String COLUMN_PLAYLIST_ID = "PLAYLIST_ID";
  public static final String COLUMN_ORDER = "SORT_ORDER";

  /**
   * One row per content and playlist pair, so adding an item twice hits the key. Deleting a
   * playlist drops its rows when foreign keys are enabled; sort order may be null.
   */
  public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
      + TABLE_NAME
      + " ("
      + COLUMN_API_IDENTIFIER
      + " TEXT NOT NULL, "
      + COLUMN_PLAYLIST_ID
      + " TEXT NOT NULL REFERENCES "
      + PlaylistsTable.TABLE_NAME
      + "("
      + PlaylistsTable.COLUMN_ID
      + ") ON DELETE CASCADE"
      + ", "
      + COLUMN_ORDER
      + " INTEGER, "
      + "PRIMARY KEY ("
      + COLUMN_API_IDENTIFIER
      + ", "
      + COLUMN_PLAYLIST_ID
      + "))";
}
