/*
 * Rebuilds the download manifest for the current user from the local database. initialize clears
 * the manifest and then runs two readers through the application's Transacter, first for chapter
 * collections and then for chapters. Both readers share one cursor loop. For each row it finds or
 * creates a record keyed by the row's identifier, lets the subclass copy one extra column, and
 * then sets the record's download status and storage file. Each query's projection must keep the
 * same column order: identifier, state flag, storage path, extra column.
 */
package oreilly.queue.downloads;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.JoinedTable;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.logging.AppLogger;

public class QueueDownloadManifestInitializer implements DownloadManifest.Initializer {

    /**
     * Reads the current user's chapter collections from a join of the collection, user-collection
     * and content tables, and stores each collection's chapter count on its record.
     */
    private static class DecorateManifestWithChapterCollectionDownloadStatusReader
            extends DecorateManifestWithDownloadStatusReader {
        public DecorateManifestWithChapterCollectionDownloadStatusReader(DownloadManifest downloadManifest,
                                                                         String userId) {
            super(downloadManifest, userId);
        }

        @Override
        public void decorate(Cursor cursor, DownloadManifest.Record record) {
            // Index 3 is CHAPTER_COUNT, the fourth column in query's projection, so reordering
            // that array would read the wrong value here.
            record.setChapterCount(cursor.getInt(3));
        }

        @Override
        public Cursor query(SQLiteDatabase database) {
            // The joined table string is passed as the table argument, and the USER_ID selection
            // limits rows to the user passed to the constructor.
            JoinedTable joinedTable = new JoinedTable("CHAPTER_COLLECTIONS", "IDENTIFIER");
            joinedTable.join("USER_CHAPTERCOLLECTION", "CHAPTERCOLLECTION_ID");
            joinedTable.join("CONTENT", "IDENTIFIER");
            return database
                    .query(joinedTable.toString(),
                            new String[] {"CHAPTERCOLLECTION_ID", "DOWNLOAD_STATE",
                                    "STORAGE_LOCATION",
                                    "CHAPTER_COUNT"}, "USER_ID = ?",
                            new String[] {getUserId()}, null, null, null);
        }
    }

    /**
     * Reads the current user's chapters from USER_CHAPTER. Each chapter's API URL is used as its
     * record key, and its collection id is stored as the record's parent.
     */
    private static class DecorateManifestWithChapterDownloadStatusReader
            extends DecorateManifestWithDownloadStatusReader {
        public DecorateManifestWithChapterDownloadStatusReader(DownloadManifest downloadManifest, String userId) {
            super(downloadManifest, userId);
        }

        @Override
        public void decorate(Cursor cursor, DownloadManifest.Record record) {
            // Index 3 is CHAPTERCOLLECTION_ID, which links this chapter's record to the collection
            // record created by the earlier reader.
            record.setParentIdentifier(cursor.getString(3));
        }

        @Override
        public Cursor query(SQLiteDatabase database) {
            return database
                    .query("USER_CHAPTER",
                            new String[] {"CHAPTER_API_URL",
                                    "DOWNLOAD_STATE",
                                    "STORAGE_LOCATION",
                                    "CHAPTERCOLLECTION_ID"},
                            "USER_ID = ? ", new String[] {getUserId()}, null, null,
                            null);
        }
    }

    /**
     * Base for both readers. A subclass supplies query and decorate, and read applies the shared
     * columns 0 to 2 while decorate handles column 3.
     */
    private static abstract class DecorateManifestWithDownloadStatusReader implements Transacter.Reader<Void> {
        private DownloadManifest mDownloadManifest;
        private String mUserId;

        public DecorateManifestWithDownloadStatusReader(DownloadManifest downloadManifest, String userId) {
            this.mDownloadManifest = downloadManifest;
            this.mUserId = userId;
        }

        @Override
        public Void read(Cursor c) {
            // On an empty cursor moveToFirst fails and isAfterLast reports true, so the loop body
            // never runs and the manifest is left unchanged.
            c.moveToFirst();
            File file;
            while (!c.isAfterLast()) {
                String chapterOrCollectionId = c.getString(0);
                // Rows without an identifier are skipped entirely, so they create no record.
                if (chapterOrCollectionId != null) {
                    int downloadState = c.getInt(1);
                    String storageLocation = c.getString(2);
                    Downloadable.Status downloadStatus = Downloadables.getStatusFromFlag(downloadState);
                    // When Strings.validate rejects the stored path, the record gets a null
                    // storage location instead of a File.
                    file = Strings.validate(storageLocation) ? new File(storageLocation) : null;
                    // An existing record is reused rather than duplicated, so a reader updates
                    // whatever entry is already held under that identifier.
                    DownloadManifest.Record record = this.mDownloadManifest.getOrCreateRecord(chapterOrCollectionId);
                    decorate(c, record);
                    record.setDownloadStatus(downloadStatus, false);
                    record.setStorageLocation(file);
                }
                c.moveToNext();
            }
            return null;
        }

        public abstract void decorate(Cursor cursor, DownloadManifest.Record record);

        public DownloadManifest getDownloadManifest() {
            return this.mDownloadManifest;
        }

        public String getUserId() {
            return this.mUserId;
        }
    }

    @Override
    public void initialize(DownloadManifest downloadManifest) {
        AppLogger.d("1527", "initialize called");
        // Clearing first removes records from any earlier load, so only rows read below remain.
        downloadManifest.clear();
        QueueApplication.Companion companion = QueueApplication.Companion;
        String userId = companion.getInstance().getUser().getIdentifier();
        Transacter transacter = companion.getInstance().getTransacter();
        // Collections are read before chapters. Both readers use the same user id and the same
        // Transacter.
        transacter.read(new DecorateManifestWithChapterCollectionDownloadStatusReader(downloadManifest, userId));
        AppLogger.d("1527", "after collections: " + downloadManifest.size());
        transacter.read(new DecorateManifestWithChapterDownloadStatusReader(downloadManifest, userId));
        AppLogger.d("1527", "after chapters: " + downloadManifest.size());
        // The Transacter is closed only after both reads have finished.
        transacter.close();
    }
}
