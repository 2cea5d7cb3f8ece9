/*
 * Records one user's state for a work in USER_CHAPTERCOLLECTION. It covers the storage location,
 * download state and download date, plus the last read chapter, position and time when progress
 * exists. The row is matched on work identifier and user id through Databases.insertOrUpdate. A
 * null work writes nothing.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.usercontent.UserProgress;
import oreilly.queue.data.entities.utils.Dates;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.logging.AppLogger;

public class SaveWorkProgressWriter implements Transacter.Writer {

    private Work mWork;
    private String mUserId;

    public SaveWorkProgressWriter(Work work, String userId) {
        mWork = work;
        mUserId = userId;
    }

    @Override
    public void write(SQLiteDatabase db) {

        // A null work is only logged, and no row is touched.
        if (mWork == null) {
            AppLogger.d("mini", "Can't save...  User progress response is null or not the work");
            return;
        }
        ContentValues values = new ContentValues();
        values.put("CHAPTERCOLLECTION_ID", mWork.getIdentifier());
        values.put("USER_ID", mUserId);

        // STORAGE_LOCATION is put only when the work has a storage file, stored as its absolute
        // path.
        File storageLocation = mWork.getStorageLocation();

        if (storageLocation != null)
            values.put("STORAGE_LOCATION", storageLocation.getAbsolutePath());

        // The download state is always written, converted to a flag by
        // Downloadables.getFlagFromStatus.
        values.put("DOWNLOAD_STATE", Downloadables.getFlagFromStatus(mWork.getDownloadStatus()));

        UserProgress lastProgress = mWork.getLastProgress();

        // The last read columns are put only when the work has progress; otherwise they are left
        // out of the values.
        if (lastProgress != null) {
            values.put("LAST_READ_CHAPTER_URL", lastProgress.getApiUrl());
            values.put("LAST_READ_POSITION", lastProgress.getLatestProgressEndPercentage());
            values.put("LAST_READ_TIMESTAMP", Dates.dateToString(lastProgress.getLatestUsageDateTime()));
        }

        if (mWork.getDownloadDate() != null)
            values.put("DOWNLOAD_DATE", Dates.dateToString(mWork.getDownloadDate()));

        // The match uses both the work id and the user id, so each user has their own row per
        // work.
        Databases.insertOrUpdate(db, "USER_CHAPTERCOLLECTION", values,
                "CHAPTERCOLLECTION_ID = ? AND USER_ID = ?",
                new String[]{mWork.getIdentifier(), mUserId});
    }
}
