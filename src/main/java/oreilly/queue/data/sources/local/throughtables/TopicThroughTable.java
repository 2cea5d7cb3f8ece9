/*
 * Names the TOPIC_BRIDGE table, which pairs topic ids with content ids, and builds its CREATE
 * statement.
 */
package oreilly.queue.data.sources.local.throughtables;

public class TopicThroughTable {
    public static final String TABLE_NAME = "TOPIC_BRIDGE";

    public static final String COLUMN_TOPIC_ID = "TOPIC_ID";
    public static final String COLUMN_CONTENT_ID = "CONTENT_ID";
    /**
     * TOPIC_ID is TEXT here, whereas the author and publisher bridges key on INTEGER ids. Each
     * pair is unique.
     */
    public static final String CREATE_TABLE
            = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + COLUMN_TOPIC_ID + " TEXT, "
            + COLUMN_CONTENT_ID + " TEXT, "
            + "PRIMARY KEY(" + COLUMN_TOPIC_ID + ", " + COLUMN_CONTENT_ID + ")"
            + ")";
}
