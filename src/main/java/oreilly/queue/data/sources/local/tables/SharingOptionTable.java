/*
 * Defines the SHARING_OPTIONS table name, its columns and the statement that creates it.
 */
package oreilly.queue.data.sources.local.tables;

public class SharingOptionTable {

    public static final String TABLE_NAME = "SHARING_OPTIONS";

    public static final String COLUMN_IDENTIFIER = "IDENTIFIER";
    public static final String COLUMN_OPTION = "OPTION";

    /**
     * The database assigns IDENTIFIER, and OPTION is UNIQUE NOT NULL, so each option text is
     * stored only once.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + " ("
            + COLUMN_IDENTIFIER
            + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_OPTION
            + " TEXT NOT NULL UNIQUE)";
}
