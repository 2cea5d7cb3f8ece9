/*
 * Describes the USER_CHAPTERCOLLECTION table, which holds one user's state for one chapter
 * collection: the last chapter and position read, the storage location, the download state and the
 * dates.
 */
package oreilly.queue.data.sources.local.throughtables;

public class UserToChapterCollectionThroughTable {
    public static final String TABLE_NAME = "USER_CHAPTERCOLLECTION";

    public static final String COLUMN_USER_ID = "USER_ID";
    public static final String COLUMN_CHAPTERCOLLECTION_ID = "CHAPTERCOLLECTION_ID";
    public static final String COLUMN_LAST_READ_CHAPTER_URL = "LAST_READ_CHAPTER_URL";
    public static final String COLUMN_LAST_READ_POSITION = "LAST_READ_POSITION";
    public static final String COLUMN_STORAGE_LOCATION = "STORAGE_LOCATION";
    /**
     * The constant is called DOWNLOAD_STATUS but the column it names is DOWNLOAD_STATE.
     */
    public static final String COLUMN_DOWNLOAD_STATUS = "DOWNLOAD_STATE";
    public static final String COLUMN_LAST_READ_TIMESTAMP = "LAST_READ_TIMESTAMP";
    public static final String COLUMN_DOWNLOAD_DATE = "DOWNLOAD_DATE";

    /**
     * The primary key (USER_ID, CHAPTERCOLLECTION_ID) allows one row per user per collection.
     * DOWNLOAD_STATE is an integer flag, which DecorateChapterCollectionDownloadStatusReader turns
     * into a Downloadable.Status. The last read position is stored as REAL.
     */
    public static final String CREATE_TABLE
        = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
        + COLUMN_USER_ID + " TEXT, "
        + COLUMN_CHAPTERCOLLECTION_ID + " TEXT, "
        + COLUMN_LAST_READ_CHAPTER_URL + " TEXT, "
        + COLUMN_LAST_READ_POSITION + " REAL, "
        + COLUMN_STORAGE_LOCATION + " TEXT,"
        + COLUMN_DOWNLOAD_STATUS + " INTEGER,"
        + COLUMN_LAST_READ_TIMESTAMP + " TEXT,"
        + COLUMN_DOWNLOAD_DATE + " TEXT, "
        + "PRIMARY KEY (" + COLUMN_USER_ID
        + ", " + COLUMN_CHAPTERCOLLECTION_ID + ")"
        + ")";
}
