/*
 * Migration that creates the playlist tables, rebuilds CHAPTERS and CHAPTER_COLLECTIONS, then
 * strips the BASE_URL prefix from stored URL and identifier columns in the content, chapter,
 * asset, table-of-contents and bridge tables. migrate runs these steps in that order. It ends with
 * a foreign key check whose result is only logged. Every strip step is one UPDATE built by
 * getStripStringQuery.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

public class Version11 extends VersionMigration {
    public static final String BASE_URL = "https://www.bookshelf.example";
    /**
     * Arguments are 1 table, 2 column and 3 text to remove. %% becomes a literal %, so LIKE
     * matches values that begin with the text. replace() then removes every occurrence of that
     * text in a matched value.
     */
    private static final String REPLACE_STATEMENT = "UPDATE %1$s SET %2$s = replace(%2$s, '%3$s', '') WHERE %2$s LIKE '%3$s%%'";

    public Version11(SQLiteDatabase db) {
        super(db);
    }

    private String getStripBaseUrlQuery(String table, String column) {
        return getStripStringQuery(table, column, BASE_URL);
    }

    /**
     * Example: CONTENT and URL give UPDATE CONTENT SET URL = replace(URL, BASE_URL, '') WHERE URL
     * LIKE BASE_URL followed by %. The pattern sits inside single quotes, so it must not contain a
     * quote.
     */
    public static String getStripStringQuery(String table, String column, String pattern) {
        return String.format(Locale.US, REPLACE_STATEMENT, table, column, pattern);
    }

    @Override
    public void migrate(int currentVersion, int migrationVersion) {
        // add new tables first
        getDatabase().execSQL("CREATE TABLE IF NOT EXISTS PLAYLISTS (ID TEXT NOT NULL PRIMARY KEY, OURN TEXT NOT NULL, USER TEXT NOT NULL, NAME TEXT NOT NULL, DESCRIPTION TEXT, IS_LOCAL TINYINT DEFAULT 0, NON_ADDABLE TINYINT DEFAULT 0, NON_REMOVABLE TINYINT DEFAULT 0, DATE_MODIFIED TEXT NOT NULL, DATE_CREATED TEXT, DATE_VIEWED TEXT, IS_FOLLOWING TINYINT, IS_OWNED TINYINT, OWNER_NAME TEXT, FOLLOWER_COUNT INTEGER, SHARING TEXT, WEB_URL TEXT, TYPE TEXT, ORG_ID TEXT, ORG_NAME TEXT, SORT_ORDER INTEGER)");
        // PLAYLIST_ID references PLAYLISTS(ID) with ON DELETE CASCADE, so while foreign keys are
        // enforced, deleting a playlist also removes its entries.
        getDatabase().execSQL("CREATE TABLE IF NOT EXISTS PLAYLIST (API_IDENTIFIER TEXT NOT NULL, PLAYLIST_ID TEXT NOT NULL REFERENCES PLAYLISTS(ID) ON DELETE CASCADE, SORT_ORDER INTEGER, PRIMARY KEY (API_IDENTIFIER, PLAYLIST_ID))");

        // The rebuilds run before the URL stripping, so the UPDATEs work on the rows already
        // copied into the new tables.
        replaceTables();

        // The rebuilt CHAPTERS.URL and CHAPTER_COLLECTIONS.IDENTIFIER reference
        // CONTENT(IDENTIFIER) ON UPDATE CASCADE. While foreign keys are enforced, stripping
        // CONTENT.IDENTIFIER therefore carries into them, and neither column has a strip query of
        // its own.
        updateUrlsInContentTable();
        updateUrlsInChapterTable();
        updateUrlsInAssetsTable();
        updateUrlsInTocItemTable();
        updateUrlsInAuthorThroughTable();
        updateUrlsInPublisherThroughTable();
        updateUrlsInTopicThroughTable();
        updateUrlsInUserChapterThroughTable();
        updateUrlsInUserChapterCollectionThroughTable();

        Migrations.checkForeignKeyIntegrity(getDatabase());
    }

    /**
     * Both rebuilds copy only the listed columns. CHAPTERS is done step by step through a _temp
     * table, and CHAPTER_COLLECTIONS goes through Migrations.replaceTable with its _copy table. In
     * the new CHAPTER_COLLECTIONS, WEB_URL, DURATION and PAGE_COUNT are not copied and start as
     * NULL.
     */
    private void replaceTables() {
        //replace modifications
        // chapters
        String[] duplicateColumns = new String[]{LegacyChapterTable.COLUMN_URL,
                LegacyChapterTable.COLUMN_MINUTES_REQUIRED, LegacyChapterTable.COLUMN_NEXT_CHAPTER,
                LegacyChapterTable.COLUMN_PREVIOUS_CHAPTER,
                LegacyChapterTable.COLUMN_FULL_PATH, LegacyChapterTable.COLUMN_PATH,
                LegacyChapterTable.COLUMN_WEB_URL, LegacyChapterTable.COLUMN_ORDER};
        // CREATE_TABLE begins with the exact prefix this helper matches, so the statement is
        // rewritten to create CHAPTERS_temp.
        String sql = Migrations.replaceTableNamesInCreateStatement(LegacyChapterTable.CREATE_TABLE, LegacyChapterTable.TABLE_NAME, LegacyChapterTable.TABLE_NAME + "_temp");
        getDatabase().execSQL(sql);
        // Both sides use the same array, so each column maps to itself. Insert or ignore drops any
        // row that clashes on the URL primary key.
        Migrations.copyTable(getDatabase(), LegacyChapterTable.TABLE_NAME, duplicateColumns, LegacyChapterTable.TABLE_NAME + "_temp", duplicateColumns);
        Migrations.dropTable(getDatabase(), LegacyChapterTable.TABLE_NAME);
        getDatabase().execSQL(String.format(Locale.US, Migrations.RENAME_TABLE_PLACEHOLDER, LegacyChapterTable.TABLE_NAME + "_temp", LegacyChapterTable.TABLE_NAME));
        Migrations.checkForeignKeyIntegrity(getDatabase());

        // chapter collections
        duplicateColumns = new String[]{"IDENTIFIER",
                "DESCRIPTION", "ISBN",
                "ISSUED_DATE", "CHAPTER_COUNT"};
        Migrations.replaceTable(getDatabase(), "CREATE TABLE IF NOT EXISTS CHAPTER_COLLECTIONS (IDENTIFIER TEXT PRIMARY KEY NOT NULL REFERENCES CONTENT(IDENTIFIER) ON UPDATE CASCADE,DESCRIPTION TEXT, ISBN TEXT, ISSUED_DATE TEXT, CHAPTER_COUNT INTEGER, WEB_URL TEXT,DURATION INTEGER, PAGE_COUNT INTEGER)", "CHAPTER_COLLECTIONS", duplicateColumns, duplicateColumns);
    }

    private void updateUrlsInAuthorThroughTable() {
        getDatabase().execSQL(getStripBaseUrlQuery("AUTHOR_BRIDGE", "CONTENT_ID"));
    }

    private void updateUrlsInPublisherThroughTable() {
        getDatabase().execSQL(getStripBaseUrlQuery("PUBLISHER_BRIDGE", "CONTENT_ID"));
    }

    private void updateUrlsInTocItemTable() {
        getDatabase().execSQL(getStripBaseUrlQuery("TOC_ITEMS", "CHAPTER_URL"));
    }

    private void updateUrlsInTopicThroughTable() {
        getDatabase().execSQL(getStripBaseUrlQuery("TOPIC_BRIDGE", "CONTENT_ID"));
    }

    private void updateUrlsInUserChapterCollectionThroughTable() {
        getDatabase().execSQL(getStripBaseUrlQuery("USER_CHAPTERCOLLECTION", "LAST_READ_CHAPTER_URL"));
    }

    private void updateUrlsInUserChapterThroughTable() {
        getDatabase().execSQL(getStripBaseUrlQuery("USER_CHAPTER", "CHAPTER_API_URL"));
    }

    public void updateUrlsInContentTable() {
        getDatabase().execSQL(getStripBaseUrlQuery("CONTENT", "IDENTIFIER"));
        getDatabase().execSQL(getStripBaseUrlQuery("CONTENT", "URL"));
        getDatabase().execSQL(getStripBaseUrlQuery("CONTENT", "COVER"));
    }

    public void updateUrlsInChapterTable() {
        getDatabase().execSQL(getStripBaseUrlQuery("CHAPTERS", "NEXT_CHAPTER"));
        getDatabase().execSQL(getStripBaseUrlQuery("CHAPTERS", "PREVIOUS_CHAPTER"));
        getDatabase().execSQL(getStripBaseUrlQuery("CHAPTERS", "WEB_URL"));
    }

    public void updateUrlsInAssetsTable() {
        getDatabase().execSQL(getStripBaseUrlQuery("ASSETS", "CONTENT_IDENTIFIER"));
    }

    /**
     * Fixed CHAPTERS schema and column names that replaceTables uses to rebuild the table.
     */
    private static class LegacyChapterTable {

        public static final String TABLE_NAME = "CHAPTERS";
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS CHAPTERS ("
                + "URL TEXT PRIMARY KEY NOT NULL REFERENCES CONTENT(IDENTIFIER) ON UPDATE CASCADE,"
                + "MINUTES_REQUIRED REAL, "
                + "NEXT_CHAPTER TEXT, "
                + "PREVIOUS_CHAPTER TEXT, "
                + "FULL_PATH TEXT,"
                + "PATH TEXT,"
                + "WEB_URL TEXT,"
                + "CHAPTER_ORDER INTEGER)";

        public static final String COLUMN_URL = "URL";
        public static final String COLUMN_MINUTES_REQUIRED = "MINUTES_REQUIRED";
        public static final String COLUMN_NEXT_CHAPTER = "NEXT_CHAPTER";
        public static final String COLUMN_PREVIOUS_CHAPTER = "PREVIOUS_CHAPTER";
        public static final String COLUMN_FULL_PATH = "FULL_PATH";
        public static final String COLUMN_PATH = "PATH";
        public static final String COLUMN_WEB_URL = "WEB_URL";
        /**
         * In SQL the column is CHAPTER_ORDER, because a bare ORDER would clash with the SQL
         * keyword.
         */
        public static final String COLUMN_ORDER = "CHAPTER_ORDER";

    }
}
