/*
 * Moves stored download paths under an install-specific layout: two SQL updates append
 * per-install, per-user and per-collection folders to STORAGE_LOCATION in USER_CHAPTERCOLLECTION
 * and USER_CHAPTER, then a pass over every chapter row renames a matching .mp4 file to the path
 * now recorded.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Locale;

import oreilly.queue.QueueApplication;
import oreilly.queue.logging.AppLogger;

public class Version7 extends VersionMigration {

    public Version7(SQLiteDatabase database) {
        super(database);
    }

    @Override
    public void migrate(int oldVersion, int newVersion) {

        updateStorageLocations();
    }

    public void updateStorageLocations() {
        AppLogger.d(this, "upgrading storage location");
        Cursor cursor;

        String installUuid = QueueApplication.Companion.getInstance().getInstallationSettings().getInstallUuid();

        // NOT LIKE with no wildcard skips only rows whose value equals the install UUID, ignoring
        // ASCII case; NULL locations are skipped too. Example: /files with UUID U, user u1 and
        // collection c9 becomes /files/U/collection_content/u1/c9.
        String updateCollection = String.format(Locale.US,
                "update USER_CHAPTERCOLLECTION set STORAGE_LOCATION = STORAGE_LOCATION || '/' || '%s' || '/' || '%s' || '/' || USER_ID || '/' || CHAPTERCOLLECTION_ID where STORAGE_LOCATION not like '%s'",
                installUuid,
                "collection_content",
                installUuid
        );

        getDatabase().execSQL(updateCollection);

        // If no CHAPTERS row has a URL equal to CHAPTER_API_URL, the subquery yields NULL, and
        // concatenating NULL makes the whole new STORAGE_LOCATION NULL.
        String updateChapters = String.format(Locale.US,
                "update USER_CHAPTER set STORAGE_LOCATION = STORAGE_LOCATION || '/' || '%s' || '/' || '%s' || '/' || USER_ID || '/' " +
                        "|| CHAPTERCOLLECTION_ID || '/' || '%s' || '/' || (select FULL_PATH from CHAPTERS where CHAPTERS.URL = CHAPTER_API_URL)" +
                        "where STORAGE_LOCATION not like '%s'",
                installUuid,
                "collection_content",
                "assets",
                installUuid
        );

        getDatabase().execSQL(updateChapters);

        // fix video file names
        cursor = getDatabase().rawQuery("select STORAGE_LOCATION from USER_CHAPTER", null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            String storage = cursor.getString(0);
            String videoExt = ".mp4";

            if (storage != null && !storage.isEmpty()) {

                int j = storage.lastIndexOf(File.separator);
                String dir = storage.substring(0, j);
                String file = storage.substring(j + 1);

                if (!file.isEmpty()) {

                    // Cuts at the first dot. Example: stored /d/assets/clip.webm gives dir
                    // /d/assets and realfile clip; if /d/assets/clip.mp4 exists it is renamed to
                    // /d/assets/clip.webm.
                    int dot = file.indexOf(".");
                    String realfile = dot >= 0 ? file.substring(0, dot) : file;

                    if (!realfile.isEmpty() && !file.equals(realfile)) {

                        File directory = new File(dir);

                        if (directory.isDirectory()) {

                            File videoFile = new File(directory, realfile + videoExt);

                            if (videoFile.isFile()) {
                                videoFile.renameTo(new File(storage));
                            }
                        }
                    }
                }
            }

            cursor.moveToNext();
        }
    }
}
