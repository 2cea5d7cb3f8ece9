/*
 * Moves the local database to a layout where collections and chapters share one CONTENT table, and
 * imports each user's downloaded collection JSON files into that layout. migrate runs the schema
 * steps in a fixed order. It first creates the new tables, then drops the old ones and rebuilds
 * the relation tables. Next it moves assets, then chapters, then collections into their new
 * tables, and finally raises an app-wide preference flag. migrateUsersDownloadedData is a
 * separate, per-user static entry point. It rebuilds the user's downloaded collections from the
 * database, then loads each one's collection, table-of-contents and chapter JSON files from its
 * storage folder into the database, deleting each file once its rows are committed. Success is
 * recorded in that user's preferences.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.entities.chaptercollection.Author;
import oreilly.queue.data.entities.chaptercollection.Book;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.chaptercollection.TocItem;
import oreilly.queue.data.entities.chaptercollection.VideoSeries;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.Works;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager;
import oreilly.queue.data.sources.local.transacter.readers.DecorateWorkReader;
import oreilly.queue.data.sources.local.transacter.readers.GetChapterCollectionStorageLocationReader;
import oreilly.queue.data.sources.local.transacter.readers.GetDownloadedChapterCollectionsReader;
import oreilly.queue.data.sources.local.transacter.writers.SaveAuthorWriter;
import oreilly.queue.data.sources.local.transacter.writers.SaveSectionWriter;
import oreilly.queue.data.sources.local.transacter.writers.SaveSectionsWriter;
import oreilly.queue.data.sources.local.transacter.writers.SaveTocItemsWriter;
import oreilly.queue.data.sources.local.transacter.writers.SaveWorkWriter;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.utils.Files;

public class Version8 extends VersionMigration {
    public static final String MAIN_PACKAGE_NAME = "oreilly.queue.db";

    private static final String PREFS_UNIQUE_PREFIX = "oreilly.queue.db.migrations.Version8";
    public static final String PREFS_REQUIRED_DB_VERSION_UPGRADE_KEY_NAME = "REQUIRED_DB_VERSION_UPGRADE";
    public static final String PREFS_SUCCESSFUL_MIGRATION_KEY_NAME = "SUCCESSFUL_MIGRATION_KEY";
    public static final String PREFS_FAILED_MIGRATION_KEY_NAME = "FAILED_MIGRATION_KEY";
    /**
     * Each full key is the prefix, a colon and the short name, so this one is
     * "oreilly.queue.db.migrations.Version8:REQUIRED_DB_VERSION_UPGRADE". migrate stores it in the
     * application-wide preferences.
     */
    public static final String REQUIRED_DB_VERSION_UPGRADE = PREFS_UNIQUE_PREFIX + ":" + PREFS_REQUIRED_DB_VERSION_UPGRADE_KEY_NAME;
    /**
     * Set in the given user's preferences by migrateUsersDownloadedData, and only after every
     * collection was saved without an IOException.
     */
    public static final String SUCCESSFUL_MIGRATION_KEY = PREFS_UNIQUE_PREFIX + ":" + PREFS_SUCCESSFUL_MIGRATION_KEY_NAME;
    public static final String FAILED_MIGRATION_KEY = PREFS_UNIQUE_PREFIX + ":" + PREFS_FAILED_MIGRATION_KEY_NAME;

    /**
     * File names looked up inside a collection's storage folder. Each file holds compressed text
     * that is read, checked with Strings.validate, uncompressed and decoded as JSON. Each is
     * deleted only after its rows are committed.
     */
    public static final String DOWNLOADED_JSON_META_NAME = "collection.json";
    public static final String DOWNLOADED_JSON_CHAPTERS_NAME = "chapters.json";
    public static final String DOWNLOADED_JSON_TOC_NAME = "toc.json";

    public Version8(final SQLiteDatabase db) {
        super(db);
    }

    /**
     * Does schema work only, on the database passed to the constructor. Downloaded JSON files are
     * imported separately, per user, through migrateUsersDownloadedData.
     */
    @Override
    public void migrate(final int oldVersion, final int newVersion) {
        // Must run first, because the chapter and collection steps below copy rows into the
        // CONTENT table that this call creates.
        createNewTables();
        dropOldTables();
        contentRelationsTableUpdates();
        assetsTableUpdate();
        // Must run before chapterCollectionTableUpdate, because it sets FORMAT to 'video clip' on
        // every CONTENT row with an unconditional UPDATE. Collection rows copied in afterwards
        // therefore keep their own FORMAT.
        chapterTableUpdate();
        chapterCollectionTableUpdate();
        // commit writes the preferences synchronously, so the flag is stored before migrate
        // returns. It goes into the application-wide preferences, not any user's.
        SharedPreferencesManager
                .getSharedPreferencesForApplication()
                .edit()
                .putBoolean(REQUIRED_DB_VERSION_UPGRADE, true)
                .commit();
    }

    /**
     * Collections in any of the four listed download states are included, so partial, failed and
     * in-progress downloads are imported too. When the query returns no rows, the list stays
     * empty, the save loop does nothing and the success flag is still set to true.
     */
    public static void migrateUsersDownloadedData(final SQLiteDatabase database, final String userID) {
        Cursor cursor = GetDownloadedChapterCollectionsReader.getQuery(
                database,
                userID,
                Downloadable.Status.COMPLETE,
                Downloadable.Status.PARTIALLY_DOWNLOADED,
                Downloadable.Status.ERROR,
                Downloadable.Status.STARTED
        );
        List<ChapterCollection> chapterCollections = new ArrayList<>();
        // On an empty cursor, moveToFirst leaves the position after the last row, so isAfterLast
        // is true at once and the loop body never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ChapterCollection collection;
            // FORMAT decides the entity class: a format that Works.isVideoFormat accepts yields a
            // VideoSeries, and any other value yields a Book. saveChaptersToDatabase later checks
            // that class to choose the user id.
            final String mediaFormat = Databases.getStringFromColumnName(cursor, "FORMAT");//text column
            if (Works.isVideoFormat(mediaFormat)) {
                collection = new VideoSeries();
            } else {
                collection = new Book();
            }
            // Fills the new entity from the current cursor row. The save step later reads its
            // identifier to find the storage location.
            DecorateWorkReader.decorate(cursor, collection);
            chapterCollections.add(collection);
            cursor.moveToNext();
        }
        // Closed before any saving starts. Each collection then gets its own storage-location
        // query and its own transactions on the same database.
        cursor.close();
        try {
            saveChapterCollectionMetaToDatabase(database, chapterCollections, userID);
            SharedPreferencesManager
                    .getSharedPreferencesForUser(userID)
                    .edit()
                    .putBoolean(SUCCESSFUL_MIGRATION_KEY, true)
                    .commit();
        } catch (final IOException e) {
            // Only a debug line is logged and the success flag stays unset. Collections handled
            // before the failing one keep their committed rows and their deleted JSON files.
            AppLogger.d("Error upgrading users data from database version 8: " + e.getMessage());
        }
    }

    /**
     * For each collection, looks up the storage folder, then imports collection.json, toc.json and
     * chapters.json in that order, each in its own transaction. An IOException from any step stops
     * the loop and propagates, so later collections are not processed while earlier ones stay
     * saved.
     */
    public static void saveChapterCollectionMetaToDatabase(
            final SQLiteDatabase database,
            final List<ChapterCollection> chapterCollections,
            final String userID) throws IOException {
        for (ChapterCollection chapterCollection : chapterCollections) {
            // A null entry ends the loop instead of being skipped, so no collection after it in
            // the list is processed.
            if (chapterCollection == null) {
                break;
            }
            Cursor cursor = GetChapterCollectionStorageLocationReader.getQuery(
                    database,
                    userID,
                    chapterCollection.getIdentifier()
            );
            // The first column of the first row is taken as the folder path. All three savers
            // below return early unless this storage location exists on disk.
            cursor.moveToFirst();
            chapterCollection.setStorageLocation(new File(cursor.getString(0)));
            cursor.close();

            saveMetadataToDatabase(database, chapterCollection);
            saveTocItemsToDatabase(database, chapterCollection);
            saveChaptersToDatabase(database, chapterCollection, userID);

            AppLogger.d("Saving full chapter collection: " + chapterCollection.getIdentifier());
        }
    }

    /**
     * Decodes chapters.json into Section objects and writes them all in one transaction. It logs
     * and returns without touching the database or the file in four cases: the folder is missing,
     * the file is missing, the text fails Strings.validate, or the decoded list is null or empty.
     */
    public static void saveChaptersToDatabase(
            final SQLiteDatabase database,
            final ChapterCollection chapterCollection,
            final String userID) throws IOException {
        if (chapterCollection.getStorageLocation() == null || !chapterCollection.getStorageLocation().exists()) {
            AppLogger.d("No chapter collection directory found for: " + chapterCollection.getIdentifier());
            return;
        }

        final File chaptersFile = new File(chapterCollection.getStorageLocation(), DOWNLOADED_JSON_CHAPTERS_NAME);
        if (!chaptersFile.exists()) {
            AppLogger.d("No chapters json json file found for: " + chapterCollection.getIdentifier());
            return;
        }
        // readFile can throw IOException, which reaches migrateUsersDownloadedData and stops the
        // remaining collections.
        final String toRead = Files.readFile(chaptersFile);
        if (!Strings.validate(toRead)) {
            AppLogger.d("Chapters json file invalid for: " + chapterCollection.getIdentifier());
            return;
        }
        final String uncompressValue = Files.uncompress(toRead);
        final Gson gson = ServiceGenerator.getGson();
        // The anonymous TypeToken subclass keeps the generic List<Section> type at runtime, so
        // Gson builds Section objects instead of untyped maps.
        final TypeToken<List<Section>> typeToken = new TypeToken<List<Section>>() {
        };
        final List<Section> decodedChapters = gson.fromJson(uncompressValue, typeToken.getType());
        if (CollectionUtils.isNullOrEmpty(decodedChapters)) {
            AppLogger.d("No Chapters found for: " + chapterCollection.getIdentifier());
            return;
        }
        // Chapters of a VideoSeries are saved with a null user id, and chapters of a Book with the
        // caller's userID. Only book chapters are therefore tied to a user.
        final String userId = (chapterCollection instanceof VideoSeries) ? null : userID;
        // All sections commit together. If any writer throws, endTransaction runs without
        // setTransactionSuccessful, so none of them are kept.
        database.beginTransaction();
        try {
            for (Section chapter : decodedChapters) {
                new SaveSectionWriter(userId, chapter).write(database);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Reached only when the transaction ended normally, so a later run finds no file and skips
        // this step. If a writer throws, this line is never reached and the file stays for another
        // attempt.
        chaptersFile.delete();
    }

    /**
     * Decodes collection.json with the app's Gson and saves its authors and its work row in one
     * transaction. It has the same early returns as the chapter import, and it also returns,
     * keeping the file, when the decoded element is not a ChapterCollection.
     */
    public static void saveMetadataToDatabase(
            final SQLiteDatabase database,
            final ChapterCollection chapterCollection) throws IOException {
        if (chapterCollection.getStorageLocation() == null || !chapterCollection.getStorageLocation().exists()) {
            AppLogger.d("No chapter collection directory found for: " + chapterCollection.getIdentifier());
            return;
        }

        final File metaFile = new File(chapterCollection.getStorageLocation(), DOWNLOADED_JSON_META_NAME);
        if (!metaFile.exists()) {
            AppLogger.d("No chapter collection meta json file found for: " + chapterCollection.getIdentifier());
            return;
        }
        final String toRead = Files.readFile(metaFile);
        if (!Strings.validate(toRead)) {
            AppLogger.d("Chapter collection meta json file invalid for: " + chapterCollection.getIdentifier());
            return;
        }
        final String uncompressValue = Files.uncompress(toRead);
        // Decoded as the base ContentElement type. The runtime class of the result then decides,
        // through the instanceof check, whether anything is saved.
        final ContentElement decodedElement = ServiceGenerator.getGson().fromJson(uncompressValue, ContentElement.class);
        if (!(decodedElement instanceof ChapterCollection)) {
            return;
        }
        final ChapterCollection decodedCollection = (ChapterCollection) decodedElement;
        database.beginTransaction();
        try {
            // Authors and the work row come from the decoded file, keyed by the decoded
            // identifier. The caller's entity supplies only the folder and the identifier used in
            // log lines.
            for (Author author : decodedCollection.getAuthors()) {
                new SaveAuthorWriter(decodedCollection.getIdentifier(), author).write(database);
            }
            new SaveWorkWriter(decodedCollection).write(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Deleted only when the transaction ended without an exception, as for the other two
        // files.
        metaFile.delete();
    }

    /**
     * Decodes toc.json into TocItem objects and writes them in one transaction, both as
     * table-of-contents rows and as sections with a null user id. It has the same early returns,
     * and the same delete-after-commit rule, as the chapter import.
     */
    public static void saveTocItemsToDatabase(
            final SQLiteDatabase database,
            final ChapterCollection chapterCollection) throws IOException {
        if (chapterCollection.getStorageLocation() == null || !chapterCollection.getStorageLocation().exists()) {
            AppLogger.d("No chapter collection directory found for: " + chapterCollection.getIdentifier());
            return;
        }

        final File tocFile = new File(chapterCollection.getStorageLocation(), DOWNLOADED_JSON_TOC_NAME);
        if (!tocFile.exists()) {
            AppLogger.d("No tocitems json json file found for: " + chapterCollection.getIdentifier());
            return;
        }
        final String toRead = Files.readFile(tocFile);
        if (!Strings.validate(toRead)) {
            AppLogger.d("Tocitems json file invalid for: " + chapterCollection.getIdentifier());
            return;
        }
        final String uncompressValue = Files.uncompress(toRead);
        final Gson gson = ServiceGenerator.getGson();
        final TypeToken<List<TocItem>> typeToken = new TypeToken<List<TocItem>>() {
        };
        final List<TocItem> decodedTocItems = gson.fromJson(uncompressValue, typeToken.getType());
        if (CollectionUtils.isNullOrEmpty(decodedTocItems)) {
            AppLogger.d("No TocItems found for: " + chapterCollection.getIdentifier());
            return;
        }
        database.beginTransaction();
        try {
            new SaveTocItemsWriter(decodedTocItems).write(database);
            // Runs in the same transaction as the toc write, so the toc rows and the section rows
            // commit together or not at all.
            new SaveSectionsWriter(null, decodedTocItems).write(database);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        tocFile.delete();
    }

    /**
     * Creates ASSETS with a composite key of FULL_PATH, CONTENT_IDENTIFIER and USER_ID, copies the
     * rows of CHAPTERCOLLECTION_ASSETS into it, and then drops the old table.
     */
    public void assetsTableUpdate() {
        final String ASSETS_TABLE_NAME = "ASSETS";
        final String CONTENTELEMENT_ASSETS_TABLE_NAME = "CHAPTERCOLLECTION_ASSETS";
        final String FULL_PATH_COLUMN = "FULL_PATH";
        final String RELATIVE_URL_COLUMN = "RELATIVE_URL";
        final String DOWNLOAD_STATUS_COLUMN = "DOWNLOAD_STATUS";
        final String ASSET_TYPE_COLUMN = "ASSET_TYPE";
        final String CHAPTERCOLLECTION_IDENTIFIER_COLUMN = "CHAPTERCOLLECTION_IDENTIFIER";
        final String CONTENT_IDENTIFIER_COLUMN = "CONTENT_IDENTIFIER";
        final String USER_ID_COLUMN = "USER_ID";

        getDatabase().execSQL(
                "CREATE TABLE IF NOT EXISTS " + ASSETS_TABLE_NAME
                        + " (" + FULL_PATH_COLUMN + " TEXT, "
                        + RELATIVE_URL_COLUMN + " TEXT, "
                        + DOWNLOAD_STATUS_COLUMN + " TEXT, "
                        + ASSET_TYPE_COLUMN + " TEXT, "
                        + CONTENT_IDENTIFIER_COLUMN + " TEXT, "
                        + USER_ID_COLUMN + " TEXT, PRIMARY KEY("
                        + FULL_PATH_COLUMN + ", " + CONTENT_IDENTIFIER_COLUMN + ", " + USER_ID_COLUMN
                        + "))"
        );
        // The two column lists pair up by position. Old CHAPTERCOLLECTION_IDENTIFIER values land
        // in CONTENT_IDENTIFIER, and the other five columns keep their names.
        Migrations.copyTable(getDatabase()
                , CONTENTELEMENT_ASSETS_TABLE_NAME
                , new String[]{FULL_PATH_COLUMN, RELATIVE_URL_COLUMN, DOWNLOAD_STATUS_COLUMN, ASSET_TYPE_COLUMN, CHAPTERCOLLECTION_IDENTIFIER_COLUMN, USER_ID_COLUMN}
                , ASSETS_TABLE_NAME
                , new String[]{FULL_PATH_COLUMN, RELATIVE_URL_COLUMN, DOWNLOAD_STATUS_COLUMN, ASSET_TYPE_COLUMN, CONTENT_IDENTIFIER_COLUMN, USER_ID_COLUMN}
        );
        // Dropped only after the copy, because the copy reads from this table.
        Migrations.dropTable(getDatabase(), CONTENTELEMENT_ASSETS_TABLE_NAME);
    }

    /**
     * Moves the shared fields of each collection into CONTENT, then rebuilds CHAPTER_COLLECTIONS
     * and USER_CHAPTERCOLLECTION with their new layouts. It relies on createNewTables having run,
     * and it runs after chapterTableUpdate has set FORMAT on CONTENT.
     */
    public void chapterCollectionTableUpdate() {
        final String CHAPTER_COLLECTIONS_TABLE_NAME = "CHAPTER_COLLECTIONS";
        final String CHAPTERCOLLECTION_IDENTIFIER_COLUMN = "IDENTIFIER";
        final String DESCRIPTION_COLUMN = "DESCRIPTION";
        final String ISBN_COLUMN = "ISBN";
        final String ISSUED_DATE_COLUMN = "ISSUED_DATE";

        final String CONTENTS_TABLE_NAME = "CONTENT";
        final String CONTENT_IDENTIFIER_COLUMN = "IDENTIFIER";
        final String TITLE_COLUMN = "TITLE";
        final String FORMAT_COLUMN = "FORMAT";
        final String CHAPTERCOLLECTION_URL_COLUMN = "URL";
        final String COVER_COLUMN = "COVER";
        // Evaluates to "COVER_URL", the old column name. Its values are copied into CONTENT's
        // COVER column.
        final String COVER_URL_COLUMN = COVER_COLUMN + "_URL";

        final String USER_CHAPTERCOLLECTION_TABLE_NAME = "USER_CHAPTERCOLLECTION";

        final String USER_ID_COLUMN = "USER_ID";
        final String CHAPTERCOLLECTION_ID_COLUMN = "CHAPTERCOLLECTION_ID";

        // Must run before CHAPTER_COLLECTIONS is replaced. The new layout has no FORMAT, TITLE,
        // URL or COVER_URL, so after this step those values exist only in CONTENT. By position,
        // IDENTIFIER maps to IDENTIFIER and COVER_URL maps to COVER.
        Migrations.copyTable(
                getDatabase(),
                CHAPTER_COLLECTIONS_TABLE_NAME,
                new String[]{CHAPTERCOLLECTION_IDENTIFIER_COLUMN,
                        FORMAT_COLUMN,
                        TITLE_COLUMN,
                        CHAPTERCOLLECTION_URL_COLUMN,
                        COVER_URL_COLUMN
                },
                CONTENTS_TABLE_NAME,
                new String[]{
                        CONTENT_IDENTIFIER_COLUMN,
                        FORMAT_COLUMN,
                        TITLE_COLUMN,
                        CHAPTERCOLLECTION_URL_COLUMN,
                        COVER_COLUMN
                }
        );
        // Only IDENTIFIER, DESCRIPTION, ISBN and ISSUED_DATE are carried over; CHAPTER_COUNT,
        // WEB_URL, DURATION and PAGE_COUNT start empty. IDENTIFIER must now match a CONTENT
        // IDENTIFIER, and changes to that identifier cascade here.
        Migrations.replaceTable(
                getDatabase(),
                ("CREATE TABLE IF NOT EXISTS " + CHAPTER_COLLECTIONS_TABLE_NAME
                        + " (" + CHAPTERCOLLECTION_IDENTIFIER_COLUMN + " TEXT PRIMARY KEY NOT NULL REFERENCES " + CONTENTS_TABLE_NAME + "(" + CONTENT_IDENTIFIER_COLUMN + ") ON UPDATE CASCADE,"
                        + DESCRIPTION_COLUMN + " TEXT, "
                        + ISBN_COLUMN + " TEXT, "
                        + ISSUED_DATE_COLUMN + " TEXT, "
                        + "CHAPTER_COUNT" + " INTEGER, "
                        + "WEB_URL" + " TEXT,"
                        + "DURATION" + " INTEGER, "
                        + "PAGE_COUNT" + " INTEGER)"
                ),
                CHAPTER_COLLECTIONS_TABLE_NAME,
                new String[]{CHAPTERCOLLECTION_IDENTIFIER_COLUMN,
                        DESCRIPTION_COLUMN,
                        ISBN_COLUMN,
                        ISSUED_DATE_COLUMN
                },
                new String[]{CHAPTERCOLLECTION_IDENTIFIER_COLUMN,
                        DESCRIPTION_COLUMN,
                        ISBN_COLUMN,
                        ISSUED_DATE_COLUMN
                }
        );
        // USER_ID and CHAPTERCOLLECTION_ID together form the key, so each user has at most one row
        // per collection. LAST_READ_TIMESTAMP and DOWNLOAD_DATE are new and are not filled from
        // the old rows.
        Migrations.replaceTable(
                getDatabase(),
                "CREATE TABLE IF NOT EXISTS " + USER_CHAPTERCOLLECTION_TABLE_NAME
                        + " (" + USER_ID_COLUMN + " TEXT, "
                        + CHAPTERCOLLECTION_ID_COLUMN + " TEXT, "
                        + "LAST_READ_CHAPTER_URL" + " TEXT, "
                        + "LAST_READ_POSITION" + " REAL, "
                        + "STORAGE_LOCATION" + " TEXT,"
                        + "DOWNLOAD_STATE" + " INTEGER,"
                        + "LAST_READ_TIMESTAMP" + " TEXT,"
                        + "DOWNLOAD_DATE" + " TEXT,"
                        + " PRIMARY KEY (" + USER_ID_COLUMN + ", " + CHAPTERCOLLECTION_ID_COLUMN + "))",
                USER_CHAPTERCOLLECTION_TABLE_NAME,
                new String[]{
                        USER_ID_COLUMN,
                        CHAPTERCOLLECTION_ID_COLUMN,
                        "LAST_READ_CHAPTER_URL",
                        "LAST_READ_POSITION",
                        "STORAGE_LOCATION",
                        "DOWNLOAD_STATE"
                },
                new String[]{
                        USER_ID_COLUMN,
                        CHAPTERCOLLECTION_ID_COLUMN,
                        "LAST_READ_CHAPTER_URL",
                        "LAST_READ_POSITION",
                        "STORAGE_LOCATION",
                        "DOWNLOAD_STATE"
                }
        );
    }

    /**
     * Turns each old CHAPTERS row into a CONTENT row and rebuilds USER_CHAPTER, pulling each
     * reading position from the old chapters. It then rebuilds CHAPTERS with only chapter-specific
     * columns. The first steps read the old CHAPTERS table, so replacing that table has to stay
     * last.
     */
    public void chapterTableUpdate() {
        final String CHAPTER_URL_COLUMN = "URL";
        final String CHAPTERCOLLECTION_IDENTIFIER_COLUMN = "CHAPTERCOLLECTION_ID";
        final String CHAPTERS_TABLE_NAME = "CHAPTERS";
        final String TITLE_COLUMN = "TITLE";
        final String COLLECTION_FK_COLUMN = "COLLECTION_FK";
        final String COVER_URL_COLUMN = "COVER_URL";
        final String CONTENTS_TABLE_NAME = "CONTENT";
        final String CONTENT_IDENTIFIER_COLUMN = "IDENTIFIER";
        final String CONTENT_URL_COLUMN = "URL";
        final String COVER_COLUMN = "COVER";
        final String CONTENT_PARENT_COLUMN = "PARENT";
        final String USER_ID_COLUMN = "USER_ID";
        //Copy existing chapters into the content table
        final String FORMAT_COLUMN = "FORMAT";
        final String FORMAT_TYPE = "video clip";
        // Columns pair up by position. URL fills both IDENTIFIER and URL, COVER_URL fills COVER,
        // and COLLECTION_FK fills PARENT, which Version9 later matches against collection
        // identifiers.
        Migrations.copyTable(
                getDatabase(),
                CHAPTERS_TABLE_NAME,
                new String[]{CHAPTER_URL_COLUMN, TITLE_COLUMN, CHAPTER_URL_COLUMN, COVER_URL_COLUMN, COLLECTION_FK_COLUMN},
                CONTENTS_TABLE_NAME,
                new String[]{CONTENT_IDENTIFIER_COLUMN, TITLE_COLUMN, CONTENT_URL_COLUMN, COVER_COLUMN, CONTENT_PARENT_COLUMN}
        );
        //Migrate all the existing chapters
        getDatabase().execSQL("UPDATE " + CONTENTS_TABLE_NAME + " SET " + FORMAT_COLUMN + " = '" + FORMAT_TYPE + "'");
        //Update user chapters
        final String CHAPTER_API_URL_COLUMN = "CHAPTER_API_URL";
        final String DOWNLOAD_STATE = "DOWNLOAD_STATE";
        final String LAST_POSITION = "LAST_POSITION";
        final String STORAGE_LOCATION = "STORAGE_LOCATION";
        final String STREAMING_URL = "STREAMING_URL";
        final String USER_CHAPTER_TABLE_NAME = "USER_CHAPTER";
        final String TOTAL_PROGRESS = "TOTAL_PROGRESS";
        final String CONTENT_KEY = "CONTENT_KEY";
        final String REFERENCE_ID = "REFERENCE_ID";
        final String DOWNLOAD_DATE = "DOWNLOAD_DATE";

        // Carries over user id, chapter API URL, collection id, storage location and download
        // state. STREAMING_URL, LAST_POSITION, TOTAL_PROGRESS, DOWNLOAD_DATE, CONTENT_KEY and
        // REFERENCE_ID start empty, and the next statement fills LAST_POSITION.
        Migrations.replaceTable(
                getDatabase(),
                ("CREATE TABLE IF NOT EXISTS " + USER_CHAPTER_TABLE_NAME
                        + " (" + USER_ID_COLUMN + " INTEGER, "
                        + CHAPTER_API_URL_COLUMN + " TEXT, "
                        + CHAPTERCOLLECTION_IDENTIFIER_COLUMN + " TEXT, "
                        + STORAGE_LOCATION + " TEXT, "
                        + STREAMING_URL + " TEXT,"
                        + DOWNLOAD_STATE + " INTEGER,"
                        + LAST_POSITION + " REAL, "
                        + TOTAL_PROGRESS + " REAL, "
                        + DOWNLOAD_DATE + " TEXT, "
                        + CONTENT_KEY + " TEXT,"
                        + REFERENCE_ID + " TEXT"
                        + ",PRIMARY KEY (" + USER_ID_COLUMN + ", " + CHAPTER_API_URL_COLUMN + ")"
                        + ")"
                ),
                USER_CHAPTER_TABLE_NAME,
                new String[]{
                        USER_ID_COLUMN,
                        CHAPTER_API_URL_COLUMN,
                        CHAPTERCOLLECTION_IDENTIFIER_COLUMN,
                        STORAGE_LOCATION,
                        DOWNLOAD_STATE
                },
                new String[]{
                        USER_ID_COLUMN,
                        CHAPTER_API_URL_COLUMN,
                        CHAPTERCOLLECTION_IDENTIFIER_COLUMN,
                        STORAGE_LOCATION,
                        DOWNLOAD_STATE
                }
        );
        // A correlated subquery copies LAST_POSITION from the old chapter whose URL equals
        // CHAPTER_API_URL; a user chapter with no match gets NULL. It must run before CHAPTERS is
        // replaced, because the new CHAPTERS layout has no LAST_POSITION.
        getDatabase().execSQL("UPDATE " + USER_CHAPTER_TABLE_NAME + " SET " + LAST_POSITION
                + " = (SELECT " + CHAPTERS_TABLE_NAME + "." + LAST_POSITION + " FROM " + CHAPTERS_TABLE_NAME
                + " WHERE " + CHAPTERS_TABLE_NAME + "." + CHAPTER_URL_COLUMN + " = "
                + USER_CHAPTER_TABLE_NAME + "." + CHAPTER_API_URL_COLUMN + ")");

        final String MINUTES_REQUIRED_COLUMN = "MINUTES_REQUIRED";
        final String NEXT_CHAPTER_COLUMN = "NEXT_CHAPTER";
        final String PREVIOUS_CHAPTER_COLUMN = "PREVIOUS_CHAPTER";
        final String FULL_PATH_COLUMN = "FULL_PATH";
        final String PATH_COLUMN = "PATH";
        final String WEB_URL_COLUMN = "WEB_URL";


        // URL stays the key and must now match a CONTENT URL. CHAPTER_ORDER starts empty and
        // IS_SKIPPABLE defaults to 0. TITLE, COVER_URL and COLLECTION_FK are left out, since the
        // copy above already placed their values in CONTENT.
        Migrations.replaceTable(
                getDatabase(),
                ("CREATE TABLE IF NOT EXISTS " + CHAPTERS_TABLE_NAME
                        + " (" + CHAPTER_URL_COLUMN + " TEXT PRIMARY KEY NOT NULL REFERENCES " + CONTENTS_TABLE_NAME + "(" + CONTENT_URL_COLUMN + ") ON UPDATE CASCADE,"
                        + MINUTES_REQUIRED_COLUMN + " REAL, "
                        + NEXT_CHAPTER_COLUMN + " TEXT, "
                        + PREVIOUS_CHAPTER_COLUMN + " TEXT, "
                        + FULL_PATH_COLUMN + " TEXT,"
                        + PATH_COLUMN + " TEXT,"
                        + WEB_URL_COLUMN + " TEXT,"
                        + "CHAPTER_ORDER" + " INTEGER,"
                        + "IS_SKIPPABLE" + " INTEGER DEFAULT 0"
                        + ")"
                ),
                CHAPTERS_TABLE_NAME,
                new String[]{
                        CHAPTER_URL_COLUMN,
                        MINUTES_REQUIRED_COLUMN,
                        NEXT_CHAPTER_COLUMN,
                        PREVIOUS_CHAPTER_COLUMN,
                        FULL_PATH_COLUMN,
                        PATH_COLUMN,
                        WEB_URL_COLUMN
                },
                new String[]{
                        CHAPTER_URL_COLUMN,
                        MINUTES_REQUIRED_COLUMN,
                        NEXT_CHAPTER_COLUMN,
                        PREVIOUS_CHAPTER_COLUMN,
                        FULL_PATH_COLUMN,
                        PATH_COLUMN,
                        WEB_URL_COLUMN
                }
        );
    }

    /**
     * Creates CONTENT, the shared table for collections and chapters, and TOC_ITEMS. IF NOT EXISTS
     * lets this run on a database that already has them.
     */
    public void createNewTables() {
        // IDENTIFIER is the key, and URL must be unique across collections and chapters alike.
        // IS_SUPPORTED_FORMAT defaults to 1 and IS_ACADEMIC_EXCLUDED to 0 for rows copied in
        // without those columns.
        getDatabase().execSQL("CREATE TABLE IF NOT EXISTS CONTENT (" +
                "IDENTIFIER TEXT PRIMARY KEY NOT NULL, " +
                "OURN TEXT, " +
                "TITLE TEXT, " +
                "FORMAT TEXT, " +
                "URL TEXT UNIQUE, " +
                "PARENT TEXT, " +
                "COVER TEXT, " +
                "PARENT_FORMAT TEXT, " +
                "VIDEO_CLASSIFICATION TEXT, " +
                "IS_SUPPORTED_FORMAT INTEGER DEFAULT 1, " +
                "MARKETING_TYPE TEXT, " +
                "IS_ACADEMIC_EXCLUDED INTEGER DEFAULT 0, " +
                "UPSTREAM_TYPE TEXT, " +
                "UPSTREAM_MARKETING_TYPE TEXT" +
                ") "
        );
        // A table-of-contents entry is unique per chapter URL, fragment and ITEM_ORDER, so one
        // fragment can appear at two positions in the same chapter.
        getDatabase().execSQL("CREATE TABLE IF NOT EXISTS TOC_ITEMS (" +
                "FRAGMENT TEXT, " +
                "ITEM_ORDER INTEGER, " +
                "LABEL TEXT, " +
                "CHAPTER_URL TEXT, " +
                "DEPTH INTEGER," +
                "PRIMARY KEY (" +
                "CHAPTER_URL, " +
                "FRAGMENT, " +
                "ITEM_ORDER" +
                "))"
        );
    }

    /**
     * These three tables are dropped without their rows being copied anywhere.
     */
    public void dropOldTables() {
        //Drop old tables
        Migrations.dropTable(getDatabase(), "MEDIA_COLLECTIONS");
        Migrations.dropTable(getDatabase(), "CONTENTELEMENT_MEDIACOLLECTION");
        Migrations.dropTable(getDatabase(), "USERS");
    }

    /**
     * Rebuilds authors, publishers and topics as name tables plus bridge tables keyed by
     * CONTENT_ID. Old rows are dropped rather than copied, so these relations stay empty until
     * something writes them again. Dropping first also means each IF NOT EXISTS create builds the
     * new layout instead of keeping an old table with the same name.
     */
    public void contentRelationsTableUpdates() {
        final String CONTENT_IDENTIFIER_COLUMN = "CONTENT_ID";
        //Update authors
        final String AUTHORS_TABLE_NAME = "AUTHORS";
        final String AUTHOR_CHAPTERCOLLECTION_TABLE_NAME = "AUTHOR_CHAPTERCOLLECTION";
        final String AUTHOR_CHAPTER_TABLE_NAME = "AUTHOR_CHAPTER";

        Migrations.dropTable(getDatabase(), AUTHORS_TABLE_NAME);
        Migrations.dropTable(getDatabase(), AUTHOR_CHAPTERCOLLECTION_TABLE_NAME);
        Migrations.dropTable(getDatabase(), AUTHOR_CHAPTER_TABLE_NAME);

        final String AUTHORS_IDENTIFIER_COLUMN = "IDENTIFIER";
        final String AUTHORS_NAME_COLUMN = "NAME";
        // Each author gets a generated integer id and a unique, non-null name. AUTHOR_BRIDGE then
        // stores one row per author id and content identifier pair.
        getDatabase().execSQL(
                "CREATE TABLE IF NOT EXISTS " + AUTHORS_TABLE_NAME + " ("
                        + AUTHORS_IDENTIFIER_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + AUTHORS_NAME_COLUMN + " TEXT NOT NULL UNIQUE"
                        + ")"
        );
        final String AUTHORS_JOIN_TABLE_NAME = "AUTHOR_BRIDGE";
        final String AUTHOR_ID_COLUMN = "AUTHOR_ID";
        getDatabase().execSQL(
                "CREATE TABLE IF NOT EXISTS " + AUTHORS_JOIN_TABLE_NAME + " ("
                        + AUTHOR_ID_COLUMN + " INTEGER, "
                        + CONTENT_IDENTIFIER_COLUMN + " TEXT, "
                        + "PRIMARY KEY(" + AUTHOR_ID_COLUMN
                        + ", " + CONTENT_IDENTIFIER_COLUMN + ")"
                        + ")"
        );

        final String PUBLISHERS_TABLE_NAME = "PUBLISHERS";
        final String PUBLISHER_CHAPTERCOLLECTION_TABLE_NAME = "PUBLISHER_CHAPTERCOLLECTION";
        Migrations.dropTable(getDatabase(), PUBLISHERS_TABLE_NAME);
        Migrations.dropTable(getDatabase(), PUBLISHER_CHAPTERCOLLECTION_TABLE_NAME);
        final String PUBLISHERS_IDENTIFIER_COLUMN = "IDENTIFIER";
        final String PUBLISHERS_NAME_COLUMN = "NAME";
        // Publishers follow the same pattern as authors: a generated id, a unique name, and one
        // PUBLISHER_BRIDGE row per publisher and content pair.
        getDatabase().execSQL(
                "CREATE TABLE IF NOT EXISTS " + PUBLISHERS_TABLE_NAME + " ("
                        + PUBLISHERS_IDENTIFIER_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + PUBLISHERS_NAME_COLUMN + " TEXT NOT NULL UNIQUE"
                        + ")"
        );
        final String PUBLISHER_JOIN_TABLE_NAME = "PUBLISHER_BRIDGE";
        final String PUBLISHER_ID_COLUMN = "PUBLISHER_ID";
        getDatabase().execSQL(
                "CREATE TABLE IF NOT EXISTS " + PUBLISHER_JOIN_TABLE_NAME + " ("
                        + PUBLISHER_ID_COLUMN + " INTEGER, "
                        + CONTENT_IDENTIFIER_COLUMN + " TEXT, "
                        + "PRIMARY KEY(" + PUBLISHER_ID_COLUMN + ", " + CONTENT_IDENTIFIER_COLUMN + ")"
                        + ")"
        );

        final String TOPIC_TABLE_NAME = "TOPICS";
        final String TOPIC_CHAPTERCOLLECTION_TABLE_NAME = "TOPIC_CHAPTERCOLLECTION";
        Migrations.dropTable(getDatabase(), TOPIC_TABLE_NAME);
        Migrations.dropTable(getDatabase(), TOPIC_CHAPTERCOLLECTION_TABLE_NAME);
        final String TOPIC_IDENTIFIER_COLUMN = "IDENTIFIER";
        final String TOPIC_NAME_COLUMN = "NAME";
        final String TOPIC_SLUG_COLUMN = "SLUG";
        // Unlike authors and publishers, a topic's text id has no autoincrement and must be given
        // on insert. Both its name and its slug must be unique.
        getDatabase().execSQL(
                "CREATE TABLE IF NOT EXISTS " + TOPIC_TABLE_NAME + " ("
                        + TOPIC_IDENTIFIER_COLUMN + " TEXT PRIMARY KEY NOT NULL, "
                        + TOPIC_NAME_COLUMN + " TEXT NOT NULL UNIQUE, "
                        + TOPIC_SLUG_COLUMN + " TEXT NOT NULL UNIQUE"
                        + ")"
        );
        final String TOPIC_JOIN_TABLE_NAME = "TOPIC_BRIDGE";
        final String TOPIC_ID_COLUMN = "TOPIC_ID";
        getDatabase().execSQL(
                "CREATE TABLE IF NOT EXISTS " + TOPIC_JOIN_TABLE_NAME + " ("
                        + TOPIC_ID_COLUMN + " TEXT, "
                        + CONTENT_IDENTIFIER_COLUMN + " TEXT, "
                        + "PRIMARY KEY("
                        + TOPIC_ID_COLUMN + ", "
                        + CONTENT_IDENTIFIER_COLUMN
                        + ")"
                        + ")"
        );
    }
}
