/*
 * Reads the user's most recent reading progress for one work. It reuses GetWorkReader's query for
 * the user and work, and DecorateWorkReader extracts the progress from the first row.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.usercontent.UserProgress;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetLastProgressReader implements Transacter.Reader<UserProgress> {

    private String mWorkIdentifier;
    private String mUserId;

    public GetLastProgressReader(String workIdentifier, String userId) {
        mWorkIdentifier = workIdentifier;
        mUserId = userId;
    }

    @Override
    public Cursor query(SQLiteDatabase database) {
        return GetWorkReader.getQuery(database, mUserId, mWorkIdentifier);
    }

    @Override
    public UserProgress read(Cursor cursor) {
        // Stays null when the work has no row for this user, so callers must handle a null result.
        UserProgress userProgress = null;
        if (cursor.moveToFirst()) {
            userProgress = DecorateWorkReader.getLastProgressFromCursor(cursor);
        }
        return userProgress;
    }
    
}
