/*
 * Defines the PUBLISHERS table name, its columns and the statement that creates it.
 */
package oreilly.queue.data.sources.local.tables;

public class PublisherTable {

    public static final String TABLE_NAME= "PUBLISHERS";

    public static final String COLUMN_IDENTIFIER = "IDENTIFIER";
    public static final String COLUMN_NAME = "NAME";

    /**
     * The database assigns IDENTIFIER, and the UNIQUE NOT NULL name rejects a duplicate publisher
     * name.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + " ("
            + COLUMN_IDENTIFIER
            + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_NAME
            + " TEXT NOT NULL UNIQUE)";
}
