/*
 * Defines the TOC_ITEMS table, which stores table-of-contents entries with their label, position
 * and nesting depth for each chapter URL.
 */
package oreilly.queue.data.sources.local.tables;

public class TocItemTable {

    public static final String TABLE_NAME= "TOC_ITEMS";
    public static final String COLUMN_FRAGMENT= "FRAGMENT";
    public static final String COLUMN_ORDER = "ITEM_ORDER";
    public static final String COLUMN_LABEL = "LABEL";
    public static final String COLUMN_CHAPTER_URL = "CHAPTER_URL";
    public static final String COLUMN_DEPTH = "DEPTH";

    /**
     * The key covers chapter URL, fragment and order, so the same fragment can appear at different
     * positions in one chapter. CHAPTER_URL declares no reference to CHAPTERS.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME
            + " ("
            + COLUMN_FRAGMENT
            + " TEXT, "
            + COLUMN_ORDER
            + " INTEGER, "
            + COLUMN_LABEL
            + " TEXT, "
            + COLUMN_CHAPTER_URL
            + " TEXT, "
            + COLUMN_DEPTH
            + " INTEGER,"
            + "PRIMARY KEY ("
            + COLUMN_CHAPTER_URL
            + ", "
            + COLUMN_FRAGMENT
            + ", "
            + COLUMN_ORDER
            + ")"
            + ")";
}
