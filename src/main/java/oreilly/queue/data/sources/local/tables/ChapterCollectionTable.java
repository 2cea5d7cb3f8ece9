/*
 * Defines the CHAPTER_COLLECTIONS table, which adds collection details such as ISBN, chapter
 * count, duration and page count to a CONTENT row.
 */
package oreilly.queue.data.sources.local.tables;

public class ChapterCollectionTable {

    public static final String TABLE_NAME = "CHAPTER_COLLECTIONS";

    public static final String COLUMN_IDENTIFIER = "IDENTIFIER";
    public static final String COLUMN_DESCRIPTION = "DESCRIPTION";
    public static final String COLUMN_ISBN = "ISBN";
    public static final String COLUMN_ISSUED_DATE = "ISSUED_DATE";
    public static final String COLUMN_CHAPTER_COUNT = "CHAPTER_COUNT";
    public static final String COLUMN_WEB_URL = "WEB_URL";
    public static final String COLUMN_DURATION = "DURATION";
    public static final String COLUMN_PAGE_COUNT = "PAGE_COUNT";

    /**
     * IDENTIFIER is both this table's key and a reference to CONTENT.IDENTIFIER, so each content
     * row has at most one collection row. ON UPDATE CASCADE declares that a changed content
     * identifier is carried into this table.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + " ("
            + COLUMN_IDENTIFIER
            + " TEXT PRIMARY KEY NOT NULL REFERENCES "
            + ContentTable.TABLE_NAME
            + "("
            + ContentTable.COLUMN_IDENTIFIER
            + ") ON UPDATE CASCADE,"
            + COLUMN_DESCRIPTION
            + " TEXT, "
            + COLUMN_ISBN
            + " TEXT, "
            + COLUMN_ISSUED_DATE
            + " TEXT, "
            + COLUMN_CHAPTER_COUNT
            + " INTEGER, "
            + COLUMN_WEB_URL
            + " TEXT,"
            + COLUMN_DURATION
            + " INTEGER, "
            + COLUMN_PAGE_COUNT
            + " INTEGER"
            + ")";
}
