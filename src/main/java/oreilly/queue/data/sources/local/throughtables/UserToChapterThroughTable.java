/*
 * Describes the USER_CHAPTER table, which keeps one user's state for a single chapter: where it is
 * stored, its streaming URL, its download state, its progress values, its content key and its
 * reference id.
 */
package oreilly.queue.data.sources.local.throughtables;

public class UserToChapterThroughTable {
    public static final String TABLE_NAME = "USER_CHAPTER";

    public static final String COLUMN_USER_ID = "USER_ID";
    public static final String COLUMN_CHAPTER_API_URL = "CHAPTER_API_URL";
    /**
     * CHAPTERCOLLECTION_ID is outside the key, so it records which collection a chapter row
     * belongs to without making the row unique per collection.
     */
    public static final String COLUMN_CHAPTERCOLLECTION_ID = "CHAPTERCOLLECTION_ID";
    public static final String COLUMN_STORAGE_LOCATION = "STORAGE_LOCATION";
    public static final String COLUMN_STREAMING_URL = "STREAMING_URL";
    public static final String COLUMN_DOWNLOAD_STATUS = "DOWNLOAD_STATE";
    public static final String COLUMN_LAST_POSITION = "LAST_POSITION";
    public static final String COLUMN_TOTAL_PROGRESS = "TOTAL_PROGRESS";
    public static final String COLUMN_DOWNLOAD_DATE = "DOWNLOAD_DATE";
    public static final String COLUMN_CONTENT_KEY = "CONTENT_KEY";
    public static final String COLUMN_REFERENCE_ID = "REFERENCE_ID";

    /**
     * Rows are keyed by (USER_ID, CHAPTER_API_URL), which gives one row per user per chapter URL.
     * USER_ID is declared INTEGER here, while USER_CHAPTERCOLLECTION declares it TEXT.
     * LAST_POSITION and TOTAL_PROGRESS are REAL.
     */
    public static final String CREATE_TABLE
        = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
        + COLUMN_USER_ID + " INTEGER, "
        + COLUMN_CHAPTER_API_URL + " TEXT, "
        + COLUMN_CHAPTERCOLLECTION_ID + " TEXT, "
        + COLUMN_STORAGE_LOCATION + " TEXT, "
        + COLUMN_STREAMING_URL + " TEXT,"
        + COLUMN_DOWNLOAD_STATUS + " INTEGER,"
        + COLUMN_LAST_POSITION + " REAL, "
        + COLUMN_TOTAL_PROGRESS + " REAL, "
        + COLUMN_DOWNLOAD_DATE + " TEXT, "
        + COLUMN_CONTENT_KEY + " TEXT,"
        + COLUMN_REFERENCE_ID + " TEXT,"
        + "PRIMARY KEY (" + COLUMN_USER_ID
        + ", " + COLUMN_CHAPTER_API_URL + ")"
        + ")";
}
