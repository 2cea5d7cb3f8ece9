/*
 * Owns the app's SQLite database file: it builds the full schema on a first install, runs a chain
 * of per-version migration classes on upgrade, and controls when foreign-key enforcement is on.
 * The framework calls the lifecycle methods in a fixed order. onConfigure runs first and turns
 * constraints off, then onCreate or onUpgrade changes the schema, and onOpen finally turns
 * constraints back on and checks the data. On a fresh install, createTables also calls
 * createNewTables from several migration classes, so those tables exist without any migration
 * running. logMessage records which migration step ran.
 */
package oreilly.queue.data.sources.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Locale;

import oreilly.queue.analytics.CrashlyticsHelper;
import oreilly.queue.data.sources.local.migrations.Migrations;
import oreilly.queue.data.sources.local.migrations.Version10;
import oreilly.queue.data.sources.local.migrations.Version11;
import oreilly.queue.data.sources.local.migrations.Version12;
import oreilly.queue.data.sources.local.migrations.Version13;
import oreilly.queue.data.sources.local.migrations.Version14;
import oreilly.queue.data.sources.local.migrations.Version15;
import oreilly.queue.data.sources.local.migrations.Version16;
import oreilly.queue.data.sources.local.migrations.Version17;
import oreilly.queue.data.sources.local.migrations.Version19;
import oreilly.queue.data.sources.local.migrations.Version21;
import oreilly.queue.data.sources.local.migrations.Version22;
import oreilly.queue.data.sources.local.migrations.Version23;
import oreilly.queue.data.sources.local.migrations.Version25;
import oreilly.queue.data.sources.local.migrations.Version28;
import oreilly.queue.data.sources.local.migrations.Version29;
import oreilly.queue.data.sources.local.migrations.Version31;
import oreilly.queue.data.sources.local.migrations.Version32;
import oreilly.queue.data.sources.local.migrations.Version33;
import oreilly.queue.data.sources.local.migrations.Version34;
import oreilly.queue.data.sources.local.migrations.Version37;
import oreilly.queue.data.sources.local.migrations.Version38;
import oreilly.queue.data.sources.local.migrations.Version39;
import oreilly.queue.data.sources.local.migrations.Version40;
import oreilly.queue.data.sources.local.migrations.Version41;
import oreilly.queue.data.sources.local.migrations.Version42;
import oreilly.queue.data.sources.local.migrations.Version43;
import oreilly.queue.data.sources.local.migrations.Version44;
import oreilly.queue.data.sources.local.migrations.Version45;
import oreilly.queue.data.sources.local.migrations.Version46;
import oreilly.queue.data.sources.local.migrations.Version47;
import oreilly.queue.data.sources.local.migrations.Version48;
import oreilly.queue.data.sources.local.migrations.Version49;
import oreilly.queue.data.sources.local.migrations.Version50;
import oreilly.queue.data.sources.local.migrations.Version51;
import oreilly.queue.data.sources.local.migrations.Version52;
import oreilly.queue.data.sources.local.migrations.Version53;
import oreilly.queue.data.sources.local.migrations.Version54;
import oreilly.queue.data.sources.local.migrations.Version55;
import oreilly.queue.data.sources.local.migrations.Version56;
import oreilly.queue.data.sources.local.migrations.Version57;
import oreilly.queue.data.sources.local.migrations.Version58;
import oreilly.queue.data.sources.local.migrations.Version59;
import oreilly.queue.data.sources.local.migrations.Version60;
import oreilly.queue.data.sources.local.migrations.Version61;
import oreilly.queue.data.sources.local.migrations.Version62;
import oreilly.queue.data.sources.local.migrations.Version7;
import oreilly.queue.data.sources.local.migrations.Version8;
import oreilly.queue.data.sources.local.migrations.Version9;
import oreilly.queue.logging.AppLogger;

public class QueueSqliteHelper extends SQLiteOpenHelper {

    /**
     * The prefix ends with a space, so a table name and column list can be appended directly.
     */
    public static final String CREATE_TABLE_SQL_STATEMENT = "CREATE TABLE IF NOT EXISTS ";
    /**
     * File name inside the app's databases directory; changing it opens a separate, empty database
     * that goes through onCreate instead of reusing the existing file.
     */
    private static final String DB_NAME = "kookaburra.db";
    /**
     * Schema version stamped into the file. When a device's stored version is lower, the framework
     * calls onUpgrade with that stored value as oldVersion, so raising this needs a matching block
     * at the end of onUpgrade. A higher stored version goes to onDowngrade, which this class does
     * not override.
     */
    private static final int DB_VERSION = 62;

    public QueueSqliteHelper(Context context) {
        // Passes a null cursor factory, so queries use the framework's default cursors; the file
        // is opened lazily on the first getReadableDatabase or getWritableDatabase call.
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Adds lookup indexes on the id columns of the user link tables and on CONTENT.FORMAT; each
     * call passes an index name, then a table, then a column. The tables must already exist, which
     * is why onCreate calls this after createTables.
     */
    public static void createIndexes(SQLiteDatabase database) {
        database.execSQL(Databases.getCreateIndexStatement("utcctt_u", "USER_CHAPTERCOLLECTION", "USER_ID"));
        database.execSQL(Databases.getCreateIndexStatement("utcctt_ci", "USER_CHAPTERCOLLECTION", "CHAPTERCOLLECTION_ID"));
        database.execSQL(Databases.getCreateIndexStatement("utctt_u", "USER_CHAPTER", "USER_ID"));
        database.execSQL(Databases.getCreateIndexStatement("utctt_cau", "USER_CHAPTER", "CHAPTER_API_URL"));
        database.execSQL(Databases.getCreateIndexStatement("utctt_ci", "USER_CHAPTER", "CHAPTERCOLLECTION_ID"));
        database.execSQL(Databases.getCreateIndexStatement("ct_f", "CONTENT", "FORMAT"));
    }

    /**
     * Builds every base table on a fresh install. Each statement uses IF NOT EXISTS, so on a
     * database that already has one of these tables, that table and its columns are left as they
     * are.
     */
    public static void createTables(SQLiteDatabase database) {
        // IDENTIFIER is the key and URL is also unique because CHAPTERS references it; an insert
        // that omits the flags gets IS_SUPPORTED_FORMAT 1 and IS_ACADEMIC_EXCLUDED 0.
        database.execSQL("CREATE TABLE IF NOT EXISTS CONTENT (IDENTIFIER TEXT PRIMARY KEY NOT NULL, OURN TEXT, TITLE TEXT, FORMAT TEXT, URL TEXT UNIQUE, PARENT TEXT, COVER TEXT, PARENT_FORMAT TEXT, VIDEO_CLASSIFICATION TEXT, IS_SUPPORTED_FORMAT INTEGER DEFAULT 1, MARKETING_TYPE TEXT, IS_ACADEMIC_EXCLUDED INTEGER DEFAULT 0, UPSTREAM_TYPE TEXT, UPSTREAM_MARKETING_TYPE TEXT) ");

        // CHAPTERS shares its key with CONTENT.URL, and ON UPDATE CASCADE rewrites it when that
        // URL changes, but only while foreign keys are enforced, which in this class starts in
        // onOpen.
        database.execSQL("CREATE TABLE IF NOT EXISTS CHAPTERS (URL TEXT PRIMARY KEY NOT NULL REFERENCES CONTENT(URL) ON UPDATE CASCADE,MINUTES_REQUIRED REAL, NEXT_CHAPTER TEXT, PREVIOUS_CHAPTER TEXT, FULL_PATH TEXT,PATH TEXT,WEB_URL TEXT,CHAPTER_ORDER INTEGER,IS_SKIPPABLE INTEGER DEFAULT 0)");

        database.execSQL("CREATE TABLE IF NOT EXISTS CHAPTER_COLLECTIONS (IDENTIFIER TEXT PRIMARY KEY NOT NULL REFERENCES CONTENT(IDENTIFIER) ON UPDATE CASCADE,DESCRIPTION TEXT, ISBN TEXT, ISSUED_DATE TEXT, CHAPTER_COUNT INTEGER, WEB_URL TEXT,DURATION INTEGER, PAGE_COUNT INTEGER)");

        // Assets are keyed by path, content and user together, so one file path may appear once
        // for each content item and user.
        database.execSQL("CREATE TABLE IF NOT EXISTS ASSETS (FULL_PATH TEXT, RELATIVE_URL TEXT, DOWNLOAD_STATUS TEXT, ASSET_TYPE TEXT, CONTENT_IDENTIFIER TEXT, USER_ID TEXT, PRIMARY KEY(FULL_PATH, CONTENT_IDENTIFIER, USER_ID))");

        // One reading-state row per user and collection; writing a second row for the same pair
        // conflicts on the composite key.
        database.execSQL("CREATE TABLE IF NOT EXISTS USER_CHAPTERCOLLECTION (USER_ID TEXT, CHAPTERCOLLECTION_ID TEXT, LAST_READ_CHAPTER_URL TEXT, LAST_READ_POSITION REAL, STORAGE_LOCATION TEXT,DOWNLOAD_STATE INTEGER,LAST_READ_TIMESTAMP TEXT,DOWNLOAD_DATE TEXT, PRIMARY KEY (USER_ID, CHAPTERCOLLECTION_ID))");

        // One download and progress row per user and chapter URL, with CHAPTERCOLLECTION_ID tying
        // the chapter back to its collection.
        database.execSQL("CREATE TABLE IF NOT EXISTS USER_CHAPTER (USER_ID INTEGER, CHAPTER_API_URL TEXT, CHAPTERCOLLECTION_ID TEXT, STORAGE_LOCATION TEXT, STREAMING_URL TEXT,DOWNLOAD_STATE INTEGER,LAST_POSITION REAL, TOTAL_PROGRESS REAL, DOWNLOAD_DATE TEXT, CONTENT_KEY TEXT,REFERENCE_ID TEXT,PRIMARY KEY (USER_ID, CHAPTER_API_URL))");

        // Authors get an autoincrement integer id and a unique name; AUTHOR_BRIDGE links those ids
        // to content ids many-to-many, and PUBLISHERS follows the same shape.
        database.execSQL("CREATE TABLE IF NOT EXISTS AUTHORS (IDENTIFIER INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT NOT NULL UNIQUE)");

        database.execSQL("CREATE TABLE IF NOT EXISTS AUTHOR_BRIDGE (AUTHOR_ID INTEGER, CONTENT_ID TEXT, PRIMARY KEY(AUTHOR_ID, CONTENT_ID))");

        database.execSQL("CREATE TABLE IF NOT EXISTS PUBLISHERS (IDENTIFIER INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT NOT NULL UNIQUE)");

        database.execSQL("CREATE TABLE IF NOT EXISTS PUBLISHER_BRIDGE (PUBLISHER_ID INTEGER, CONTENT_ID TEXT, PRIMARY KEY(PUBLISHER_ID, CONTENT_ID))");

        // Topics use a text id, and both name and slug are unique, so inserting a second topic
        // with an existing name or slug fails.
        database.execSQL("CREATE TABLE IF NOT EXISTS TOPICS (IDENTIFIER TEXT PRIMARY KEY NOT NULL, NAME TEXT NOT NULL UNIQUE, SLUG TEXT NOT NULL UNIQUE)");

        database.execSQL("CREATE TABLE IF NOT EXISTS TOPIC_BRIDGE (TOPIC_ID TEXT, CONTENT_ID TEXT, PRIMARY KEY(TOPIC_ID, CONTENT_ID))");

        // TOC entries are keyed by chapter, fragment and order, so the same fragment can appear at
        // several positions in one chapter.
        database.execSQL("CREATE TABLE IF NOT EXISTS TOC_ITEMS (FRAGMENT TEXT, ITEM_ORDER INTEGER, LABEL TEXT, CHAPTER_URL TEXT, DEPTH INTEGER,PRIMARY KEY (CHAPTER_URL, FRAGMENT, ITEM_ORDER))");

        database.execSQL("CREATE TABLE IF NOT EXISTS PLAYLISTS (ID TEXT NOT NULL PRIMARY KEY, OURN TEXT NOT NULL, USER TEXT NOT NULL, NAME TEXT NOT NULL, DESCRIPTION TEXT, IS_LOCAL TINYINT DEFAULT 0, NON_ADDABLE TINYINT DEFAULT 0, NON_REMOVABLE TINYINT DEFAULT 0, DATE_MODIFIED TEXT NOT NULL, DATE_CREATED TEXT, DATE_VIEWED TEXT, IS_FOLLOWING TINYINT, IS_OWNED TINYINT, OWNER_NAME TEXT, FOLLOWER_COUNT INTEGER, SHARING TEXT, WEB_URL TEXT, TYPE TEXT, ORG_ID TEXT, ORG_NAME TEXT, SORT_ORDER INTEGER)");

        // Deleting a PLAYLISTS row removes its PLAYLIST entries through ON DELETE CASCADE once
        // enforcement is on; the composite key lets an item appear only once in a given playlist.
        database.execSQL("CREATE TABLE IF NOT EXISTS PLAYLIST (API_IDENTIFIER TEXT NOT NULL, PLAYLIST_ID TEXT NOT NULL REFERENCES PLAYLISTS(ID) ON DELETE CASCADE, SORT_ORDER INTEGER, PRIMARY KEY (API_IDENTIFIER, PLAYLIST_ID))");

        // Sharing options get an autoincrement id and a unique text, and the bridge table links
        // them to playlists many-to-many.
        database.execSQL("CREATE TABLE IF NOT EXISTS SHARING_OPTIONS (IDENTIFIER INTEGER PRIMARY KEY AUTOINCREMENT, OPTION TEXT NOT NULL UNIQUE)");
        database.execSQL("CREATE TABLE IF NOT EXISTS SHARING_OPTION_BRIDGE (SHARING_OPTION_ID INTEGER, PLAYLIST_ID TEXT, PRIMARY KEY(SHARING_OPTION_ID, PLAYLIST_ID))");

        // A new install never runs onUpgrade, so the tables these migrations add are created here
        // directly. Only each class's createNewTables step is used, not migrate, and it runs after
        // the base tables above.
        new Version14(database).createNewTables();
        new Version19(database).createNewTables();
        new Version22(database).createNewTables();
        new Version34(database).createNewTables();
        new Version39(database).createNewTables();
        new Version55(database).createNewTables();
        new Version56(database).createNewTables();
        new Version57(database).createNewTables();
    }

    @Override
    public void onConfigure(SQLiteDatabase database) {
        // Runs before onCreate and onUpgrade, so migrations that copy, drop or rebuild tables are
        // neither blocked nor cascaded by foreign-key checks; onOpen turns enforcement back on.
        database.setForeignKeyConstraintsEnabled(false);
        Migrations.printForeignKeyStatus(database);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Called only when the file has no stored version. The framework then stamps it with
        // DB_VERSION, so none of the onUpgrade steps run for it.
        AppLogger.d("QueueSqliteHelper", "onCreate()");
        createTables(database);
        // Indexes come after the tables they cover.
        createIndexes(database);
    }

    @Override
    public void onOpen(SQLiteDatabase database) {
        super.onOpen(database);
        // Enforcement is switched on only here, after any create or upgrade has finished, and the
        // integrity check below runs on every open, not only after an upgrade.
        database.setForeignKeyConstraintsEnabled(true);
        Migrations.printForeignKeyStatus(database);
        Migrations.checkForeignKeyIntegrity(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        AppLogger.d("Upgrading from " + oldVersion + " to + " + newVersion);

        // Each block runs when the stored version is at or below its number, so an upgrade runs
        // every later step in ascending order: from 58 it runs Version58, 59, 60, 61 and 62 in
        // turn. The blocks are not else-if, and moving one would change which schema a later step
        // sees.
        if (oldVersion <= 7) {
            logMessage(7);
            // Every step receives the original oldVersion and the target newVersion, not the
            // version it starts from.
            new Version7(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 8) {
            logMessage(8);
            new Version8(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 9) {
            logMessage(9);
            new Version9(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 10) {
            logMessage(10);
            new Version10(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 11) {
            logMessage(11);
            new Version11(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 12) {
            logMessage(12);
            new Version12(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 13) {
            logMessage(13);
            new Version13(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 14) {
            logMessage(14);
            new Version14(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 15) {
            logMessage(15);
            new Version15(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 16) {
            logMessage(16);
            new Version16(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 17) {
            logMessage(17);
            new Version17(database).migrate(oldVersion, newVersion);
        }

        // Versions with no class of their own fall into the next block: a stored version of 18
        // skips the steps up to 17 and starts at Version19.
        if (oldVersion <= 19) {
            logMessage(19);
            new Version19(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 21) {
            logMessage(21);
            new Version21(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 22) {
            logMessage(22);
            new Version22(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 23) {
            logMessage(23);
            new Version23(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 25) {
            logMessage(25);
            new Version25(database).migrate(oldVersion, newVersion);
        }

        // Version 28 logs only to AppLogger, and the blocks from 29 to 54 log nothing; the other
        // blocks go through logMessage, which also writes to the Crashlytics log.
        if (oldVersion <= 28) {
            AppLogger.d("Running version 28 database migration");
            new Version28(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 29) {
            new Version29(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 31) {
            new Version31(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 32) {
            new Version32(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 33) {
            new Version33(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 34) {
            new Version34(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 37) {
            new Version37(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 38) {
            new Version38(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 39) {
            new Version39(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 40) {
            new Version40(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 41) {
            new Version41(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 42) {
            new Version42(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 43) {
            new Version43(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 44) {
            new Version44(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 45) {
            new Version45(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 46) {
            new Version46(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 47) {
            new Version47(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 48) {
            new Version48(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 49) {
            new Version49(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 50) {
            new Version50(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 51) {
            new Version51(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 52) {
            new Version52(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 53) {
            new Version53(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 54) {
            new Version54(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 55) {
            logMessage(55);
            new Version55(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 56) {
            logMessage(56);
            new Version56(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 57) {
            logMessage(57);
            new Version57(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 58) {
            logMessage(58);
            new Version58(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 59) {
            logMessage(59);
            new Version59(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 60) {
            logMessage(60);
            new Version60(database).migrate(oldVersion, newVersion);
        }

        if (oldVersion <= 61) {
            logMessage(61);
            new Version61(database).migrate(oldVersion, newVersion);
        }

        // onUpgrade is called only when the stored version is below DB_VERSION, so oldVersion is
        // at most 61 here and this last block always runs.
        if (oldVersion <= 62) {
            logMessage(62);
            new Version62(database).migrate(oldVersion, newVersion);
        }
    }

    /**
     * Formats with Locale.US so the number uses the same digits on every device locale; for
     * example, 60 gives "Running version 60 database migration". The same text goes to both the
     * app log and the Crashlytics log.
     */
    private static void logMessage(int version) {
        String message = String.format(Locale.US, "Running version %d database migration", Integer.valueOf(version));
        AppLogger.d(message);
        CrashlyticsHelper.INSTANCE.log(message);
    }
}
