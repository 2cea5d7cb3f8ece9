/*
 * Names the SHARING_OPTION_BRIDGE table, which pairs sharing option ids with playlist ids, and
 * builds its CREATE statement.
 */
package oreilly.queue.data.sources.local.throughtables;

public class SharingOptionThroughTable {
    public static final String TABLE_NAME = "SHARING_OPTION_BRIDGE";

    public static final String COLUMN_SHARING_OPTION_ID = "SHARING_OPTION_ID";
    public static final String COLUMN_PLAYLIST_ID = "PLAYLIST_ID";

    /**
     * The key is (SHARING_OPTION_ID, PLAYLIST_ID), so a playlist can hold many options but each
     * option only once.
     */
    public static final String CREATE_TABLE
            = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + COLUMN_SHARING_OPTION_ID + " INTEGER, "
            + COLUMN_PLAYLIST_ID + " TEXT, "
            + "PRIMARY KEY(" + COLUMN_SHARING_OPTION_ID + ", " + COLUMN_PLAYLIST_ID + ")"
            + ")";}
