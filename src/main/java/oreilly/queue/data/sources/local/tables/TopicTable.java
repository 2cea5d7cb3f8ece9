/*
 * Defines the TOPICS table name, its columns and the statement that creates it.
 */
package oreilly.queue.data.sources.local.tables;

public class TopicTable {

    public static final String TABLE_NAME= "TOPICS";
    public static final String COLUMN_IDENTIFIER= "IDENTIFIER";
    public static final String COLUMN_NAME = "NAME";
    public static final String COLUMN_SLUG = "SLUG";

    /**
     * IDENTIFIER is a text key supplied by the caller. Name and slug must both be present, and
     * each may appear in only one row.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + " ("
            + COLUMN_IDENTIFIER
            + " TEXT PRIMARY KEY NOT NULL, "
            + COLUMN_NAME
            + " TEXT NOT NULL UNIQUE, "
            + COLUMN_SLUG
            + " TEXT NOT NULL UNIQUE)";
}
