/*
 * Defines the PLAYLISTS table, with one row for each playlist. PlaylistTable links content to
 * these rows through ID, and its ON DELETE CASCADE declares that deleting a playlist here also
 * deletes its entries.
 */
package oreilly.queue.data.sources.local.tables;

public class PlaylistsTable {

    public static final String TABLE_NAME = "PLAYLISTS";

    /**
     * PlaylistTable.PLAYLIST_ID references this column.
     */
    public static final String COLUMN_ID = "ID";
    public static final String COLUMN_OURN = "OURN";
    /**
     * The column is stored as USER, not USER_ID, so queries must use this constant rather than the
     * field name.
     */
    public static final String COLUMN_USER_ID = "USER";
    public static final String COLUMN_NAME = "NAME";
    public static final String COLUMN_DESCRIPTION = "DESCRIPTION";
    public static final String COLUMN_IS_LOCAL = "IS_LOCAL";
    public static final String COLUMN_NON_ADDABLE = "NON_ADDABLE";
    public static final String COLUMN_NON_REMOVABLE = "NON_REMOVABLE";
    /**
     * SORT_ORDER is also the order column name in PlaylistTable, so a join of the two tables must
     * qualify it with the table name.
     */
    public static final String COLUMN_ORDER = "SORT_ORDER";
    public static final String COLUMN_MODIFIED_DATE = "DATE_MODIFIED";
    public static final String COLUMN_CREATED_DATE = "DATE_CREATED";

    public static final String COLUMN_VIEWED_DATE = "DATE_VIEWED";
    public static final String COLUMN_IS_FOLLOWING = "IS_FOLLOWING";
    public static final String COLUMN_IS_OWNED = "IS_OWNED";
    public static final String COLUMN_OWNER_NAME = "OWNER_NAME";
    public static final String COLUMN_FOLLOWER_COUNT = "FOLLOWER_COUNT";
    public static final String COLUMN_SHARING = "SHARING";
    public static final String COLUMN_WEB_URL = "WEB_URL";
    public static final String COLUMN_TYPE = "TYPE";
    public static final String COLUMN_ORGANIZATION_IDENTIFIER = "ORG_ID";
    public static final String COLUMN_ORGANIZATION_NAME = "ORG_NAME";

    /**
     * An insert fails unless it sets ID, OURN, USER, NAME and DATE_MODIFIED. IS_LOCAL, NON_ADDABLE
     * and NON_REMOVABLE default to 0. IS_FOLLOWING and IS_OWNED have no default and stay NULL when
     * omitted. Dates are stored as TEXT, and SORT_ORDER comes last in the column list even though
     * its constant is declared earlier.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + " ("
            + COLUMN_ID
            + " TEXT NOT NULL PRIMARY KEY, "
            + COLUMN_OURN
            + " TEXT NOT NULL, "
            + COLUMN_USER_ID
            + " TEXT NOT NULL, "
            + COLUMN_NAME
            + " TEXT NOT NULL, "
            + COLUMN_DESCRIPTION
            + " TEXT, "
            + COLUMN_IS_LOCAL
            + " TINYINT DEFAULT 0, "
            + COLUMN_NON_ADDABLE
            + " TINYINT DEFAULT 0, "
            + COLUMN_NON_REMOVABLE
            + " TINYINT DEFAULT 0, "
            + COLUMN_MODIFIED_DATE
            + " TEXT NOT NULL, "
            + COLUMN_CREATED_DATE
            + " TEXT, "
            + COLUMN_VIEWED_DATE
            + " TEXT, "
            + COLUMN_IS_FOLLOWING
            + " TINYINT, "
            + COLUMN_IS_OWNED
            + " TINYINT, "
            + COLUMN_OWNER_NAME
            + " TEXT, "
            + COLUMN_FOLLOWER_COUNT
            + " INTEGER, "
            + COLUMN_SHARING
            + " TEXT, "
            + COLUMN_WEB_URL
            + " TEXT, "
            + COLUMN_TYPE
            + " TEXT, "
            + COLUMN_ORGANIZATION_IDENTIFIER
            + " TEXT, "
            + COLUMN_ORGANIZATION_NAME
            + " TEXT, "
            + COLUMN_ORDER
            + " INTEGER"
            + ")";
}
