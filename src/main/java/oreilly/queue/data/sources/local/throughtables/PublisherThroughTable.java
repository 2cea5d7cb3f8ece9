/*
 * Names the PUBLISHER_BRIDGE table, which pairs publisher ids with content ids, and builds its
 * CREATE statement.
 */
package oreilly.queue.data.sources.local.throughtables;

public class PublisherThroughTable {
    public static final String TABLE_NAME = "PUBLISHER_BRIDGE";

    public static final String COLUMN_PUBLISHER_ID = "PUBLISHER_ID";
    public static final String COLUMN_CONTENT_ID = "CONTENT_ID";
    /**
     * With the composite key, each publisher–content pair appears at most once, so a duplicate
     * insert breaks the key.
     */
    public static final String CREATE_TABLE
            = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + COLUMN_PUBLISHER_ID + " INTEGER, "
            + COLUMN_CONTENT_ID + " TEXT, "
            + "PRIMARY KEY(" + COLUMN_PUBLISHER_ID + ", " + COLUMN_CONTENT_ID + ")"
            + ")";
}
