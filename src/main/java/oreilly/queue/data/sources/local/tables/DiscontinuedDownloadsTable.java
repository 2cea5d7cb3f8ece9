/*
 * Names the DISCONTINUED_DOWNLOADS table and its creation SQL; IDENTIFIER is a text primary key,
 * so each identifier appears once.
 */
package oreilly.queue.data.sources.local.tables;

public class DiscontinuedDownloadsTable {
    public static final String TABLE_NAME = "DISCONTINUED_DOWNLOADS"; // NO_UCD

    public static final String COLUMN_IDENTIFIER = "IDENTIFIER"; // NO_UCD

    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME + " (" +

            COLUMN_IDENTIFIER + " TEXT PRIMARY KEY" +
            ")";
}
