/*
 * Migration that creates the sharing-option tables, adds playlist metadata columns to PLAYLISTS
 * and adds DOWNLOAD_DATE to USER_CHAPTER and USER_CHAPTERCOLLECTION. Every statement runs through
 * the inherited executeSql. migrate wraps the three steps in one try, so an exception that reaches
 * it is logged and every step after the failing one is skipped.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.logging.AppLogger;

public class Version13 extends VersionMigration {

    private static final String ALTER_TABLE_USER_TO_CHAPTER = "ALTER TABLE USER_CHAPTER ADD COLUMN DOWNLOAD_DATE TEXT";
    private static final String ALTER_TABLE_USER_TO_CHAPTERCOLLECTION = "ALTER TABLE USER_CHAPTERCOLLECTION ADD COLUMN DOWNLOAD_DATE TEXT";
    /**
     * A column definition completes the prefix, so "SHARING TEXT" gives ALTER TABLE PLAYLISTS ADD
     * COLUMN SHARING TEXT. Each ALTER adds exactly one column.
     */
    private static final String ALTER_TABLE_PLAYLISTS = "ALTER TABLE PLAYLISTS ADD COLUMN ";

    public Version13(SQLiteDatabase db) {
        super(db);
    }

    private void alterPlaylistsTable() {
        executeSql(getDatabase(), ALTER_TABLE_PLAYLISTS + "DATE_CREATED TEXT");
        executeSql(getDatabase(), ALTER_TABLE_PLAYLISTS + "IS_FOLLOWING TINYINT");
        executeSql(getDatabase(), ALTER_TABLE_PLAYLISTS + "IS_OWNED TINYINT");
        executeSql(getDatabase(), ALTER_TABLE_PLAYLISTS + "OWNER_NAME TEXT");
        executeSql(getDatabase(), ALTER_TABLE_PLAYLISTS + "FOLLOWER_COUNT INTEGER");
        executeSql(getDatabase(), ALTER_TABLE_PLAYLISTS + "SHARING TEXT");
        executeSql(getDatabase(), ALTER_TABLE_PLAYLISTS + "WEB_URL TEXT");
    }

    private void alterThroughTables() {
        executeSql(getDatabase(), ALTER_TABLE_USER_TO_CHAPTER);
        executeSql(getDatabase(), ALTER_TABLE_USER_TO_CHAPTERCOLLECTION);
    }

    @Override
    public void migrate(int currentVersion, int migrationVersion) {
        try {
            createNewTables();
            alterPlaylistsTable();
            alterThroughTables();
        } catch(Exception e) {
            AppLogger.e(e);
        }
    }

    /**
     * IF NOT EXISTS lets these statements run again without error. OPTION is UNIQUE, so each
     * option text is stored once, and the bridge's composite key allows one row per option and
     * playlist pair.
     */
    public void createNewTables() {
        executeSql(getDatabase(), "CREATE TABLE IF NOT EXISTS SHARING_OPTIONS (IDENTIFIER INTEGER PRIMARY KEY AUTOINCREMENT, OPTION TEXT NOT NULL UNIQUE)");
        executeSql(getDatabase(), "CREATE TABLE IF NOT EXISTS SHARING_OPTION_BRIDGE (SHARING_OPTION_ID INTEGER, PLAYLIST_ID TEXT, PRIMARY KEY(SHARING_OPTION_ID, PLAYLIST_ID))");
    }
}
