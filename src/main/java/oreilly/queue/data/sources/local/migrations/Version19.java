/*
 * Upgrades the local SQLite schema: creates the usage-event and rejected-titles tables, drops the
 * usage-event queue kept in shared preferences, decodes encoded spaces in chapter paths, and adds
 * four nullable columns to existing tables. Table creation runs before the other steps, and each
 * new column holds NULL in rows that already exist.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager;

public class Version19 extends VersionMigration {

    private static final String ALTER_TABLE_CHAPTERCOLLECTION =
            "ALTER TABLE CHAPTER_COLLECTIONS ADD COLUMN PAGE_COUNT INTEGER";

    private static final String ALTER_TABLE_CONTENT_ADD_PARENT_FORMAT =
            "ALTER TABLE CONTENT ADD COLUMN PARENT_FORMAT TEXT";

    private static final String ALTER_TABLE_USER_CHAPTER_ADD_REFERENCE_ID =
            "ALTER TABLE USER_CHAPTER ADD COLUMN REFERENCE_ID TEXT";

    private static final String ALTER_TABLE_USER_CHAPTER_ADD_TOTAL =
        "ALTER TABLE USER_CHAPTER ADD COLUMN TOTAL_PROGRESS REAL";

    /**
     * The LIKE pattern treats % as a wildcard, so it selects any path containing 20, while
     * replace() changes only literal %20 sequences; for example my%20book/ch1.html becomes my
     * book/ch1.html, and 2020/ch1.html is selected but left as it was.
     */
    private static final String UPDATE_TABLE_CHAPTERS =
            "UPDATE CHAPTERS SET FULL_PATH = replace(FULL_PATH, '%20', ' ') "
                    + " where FULL_PATH like '%%20%'";

    public Version19(SQLiteDatabase database) {
        super(database);
    }

    /**
     * Both statements use IF NOT EXISTS, so running this against a database that already has these
     * tables leaves them and their rows untouched.
     */
    public void createNewTables() {
        getDatabase().execSQL("CREATE TABLE IF NOT EXISTS "
                + "USER_USAGE_EVENT (" +
                "IDENTIFIER TEXT PRIMARY KEY, " +
                "USER_ID TEXT, " +
                "USER_ACCOUNT_ID TEXT, " +
                "PLATFORM_ENVIRONMENT TEXT, " +
                "WORK_FORMAT TEXT, " +
                "SECTION_FORMAT TEXT, " +
                "TYPE TEXT, " +
                "USER_AGENT TEXT, " +
                "CLIENT_VERSION TEXT, " +
                "IS_OFFLINE INTEGER, " +
                "WORK_ID TEXT, " +
                "SECTION_ID TEXT, " +
                "SCROLLING_RESTORE_POSITION_PIXELS INTEGER, " +
                "SCROLLING_START_POSITION_PIXELS INTEGER, " +
                "SCROLLING_END_POSITION_PIXELS INTEGER, " +
                "SCROLLING_TOTAL_LENGTH_PIXELS INTEGER, " +
                "TIME_RESTORE_POSITION_SECS REAL, " +
                "TIME_START_POSITION_SECS REAL, " +
                "TIME_END_POSITION_SECS REAL, " +
                "TIME_TOTAL_LENGTH_SECS REAL, " +
                "PLAYBACK_SPEED TEXT, " +
                "START_TIME TEXT, " +
                "END_TIME TEXT, " +
                "ACTIVE_TIME_START TEXT, " +
                "ACTIVE_TIME_END TEXT, " +
                "OURN TEXT, " +
                "CONTEXT TEXT, " +
                "SCROLL_ORIENTATION TEXT" +
                ")");

        getDatabase()
                .execSQL("CREATE TABLE IF NOT EXISTS REJECTED_TITLES (IDENTIFIER TEXT PRIMARY KEY)");
    }

    @Override
    public void migrate(int oldVersion, int newVersion) {

        createNewTables();

        // discard any usage events still queued in preferences
        SharedPreferencesManager.remove("usage_events_queue").commit();

        // The path rewrite and the four ALTER statements each touch a different table or column,
        // so their relative order does not change the result.
        executeSql(getDatabase(), UPDATE_TABLE_CHAPTERS);
        executeSql(getDatabase(), ALTER_TABLE_CHAPTERCOLLECTION);
        executeSql(getDatabase(), ALTER_TABLE_USER_CHAPTER_ADD_REFERENCE_ID);
        executeSql(getDatabase(), ALTER_TABLE_USER_CHAPTER_ADD_TOTAL);
        executeSql(getDatabase(), ALTER_TABLE_CONTENT_ADD_PARENT_FORMAT);
    }

}
