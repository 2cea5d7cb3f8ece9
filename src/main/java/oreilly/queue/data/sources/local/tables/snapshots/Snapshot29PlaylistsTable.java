/*
 * Holds the PLAYLISTS table name, its column names and a CREATE TABLE statement built from those
 * same constants, so each column name is spelled out only once.
 */
package oreilly.queue.data.sources.local.tables.snapshots;

public class Snapshot29PlaylistsTable {
  public static final String TABLE_NAME = "PLAYLISTS";

  public static final String COLUMN_ID = "ID";
  /**
   * The Java name says USER_ID, but the stored column is USER.
   */
  public static final String COLUMN_USER_ID = "USER";
  public static final String COLUMN_NAME = "NAME";
  public static final String COLUMN_DESCRIPTION = "DESCRIPTION";
  public static final String COLUMN_IS_LOCAL = "IS_LOCAL";
  public static final String COLUMN_NON_ADDABLE = "NON_ADDABLE";
  public static final String COLUMN_NON_REMOVABLE = "NON_REMOVABLE";
  public static final String COLUMN_VIEWED_DATE = "DATE_VIEWED";
  public static final String COLUMN_MODIFIED_DATE = "DATE_MODIFIED";
  public static final String COLUMN_CREATED_DATE = "DATE_CREATED";
  public static final String COLUMN_IS_FOLLOWING = "IS_FOLLOWING";
  public static final String COLUMN_IS_OWNED = "IS_OWNED";
  public static final String COLUMN_OWNER_NAME = "OWNER_NAME";
  public static final String COLUMN_FOLLOWER_COUNT = "FOLLOWER_COUNT";
  public static final String COLUMN_SHARING = "SHARING";
  public static final String COLUMN_WEB_URL = "WEB_URL";
  public static final String COLUMN_TYPE = "TYPE";
  public static final String COLUMN_ORGANIZATION_IDENTIFIER = "ORG_ID";
  /**
   * The column is named SORT_ORDER because ORDER is an SQL keyword and would need quoting as a
   * column name.
   */
  public static final String COLUMN_ORDER = "SORT_ORDER";

  /**
   * ID alone is the primary key. USER, NAME and DATE_MODIFIED are NOT NULL, so an insert without
   * them fails. IS_LOCAL, NON_ADDABLE and NON_REMOVABLE default to 0, but IS_FOLLOWING and
   * IS_OWNED have no default and read back as NULL when omitted. Dates are kept as TEXT. Because
   * of IF NOT EXISTS, running this against an existing PLAYLISTS table changes nothing, even if
   * that table's columns differ.
   */
  public static final String CREATE_TABLE =
      "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
          + COLUMN_ID + " TEXT NOT NULL PRIMARY KEY, "
          + COLUMN_USER_ID + " TEXT NOT NULL, "
          + COLUMN_NAME + " TEXT NOT NULL, "
          + COLUMN_DESCRIPTION + " TEXT, "
          + COLUMN_IS_LOCAL + " TINYINT DEFAULT 0, "
          + COLUMN_NON_ADDABLE + " TINYINT DEFAULT 0, "
          + COLUMN_NON_REMOVABLE + " TINYINT DEFAULT 0, "
          + COLUMN_MODIFIED_DATE + " TEXT NOT NULL, "
          + COLUMN_CREATED_DATE + " TEXT, "
          + COLUMN_VIEWED_DATE + " TEXT, "
          + COLUMN_IS_FOLLOWING + " TINYINT, "
          + COLUMN_IS_OWNED + " TINYINT, "
          + COLUMN_OWNER_NAME + " TEXT, "
          + COLUMN_FOLLOWER_COUNT + " INTEGER, "
          + COLUMN_SHARING + " TEXT, "
          + COLUMN_WEB_URL + " TEXT, "
          + COLUMN_TYPE + " TEXT, "
          + COLUMN_ORGANIZATION_IDENTIFIER + " TEXT, "
          + COLUMN_ORDER + " INTEGER" +
          ")";
}
