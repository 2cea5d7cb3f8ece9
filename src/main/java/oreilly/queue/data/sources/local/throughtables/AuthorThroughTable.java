/*
 * Names the AUTHOR_BRIDGE table, which pairs author ids with content ids, and builds its CREATE
 * statement.
 */
package oreilly.queue.data.sources.local.throughtables;

public class AuthorThroughTable {
    public static final String TABLE_NAME = "AUTHOR_BRIDGE";

    public static final String COLUMN_AUTHOR_ID = "AUTHOR_ID";
    public static final String COLUMN_CONTENT_ID = "CONTENT_ID";
    /**
     * With the composite key, each author–content pair is stored once, and inserting the same pair
     * again breaks the key.
     */
    public static final String CREATE_TABLE
            = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + COLUMN_AUTHOR_ID + " INTEGER, "
            + COLUMN_CONTENT_ID + " TEXT, "
            + "PRIMARY KEY(" + COLUMN_AUTHOR_ID + ", " + COLUMN_CONTENT_ID + ")"
            + ")";
}
