/*
 * Reads one user's download state for a chapter collection from USER_CHAPTERCOLLECTION and sets it
 * on the collection. read always returns null, since the result goes onto the collection itself.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.sources.local.throughtables.UserToChapterCollectionThroughTable;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class DecorateChapterCollectionDownloadStatusReader implements Transacter.Reader<Void> {
    private ChapterCollection mChapterCollection;
    private String mUserId;

    public DecorateChapterCollectionDownloadStatusReader(ChapterCollection chapterCollection, String userId) {
        mChapterCollection = chapterCollection;
        mUserId = userId;
    }

    @Override
    public Cursor query(SQLiteDatabase db) {
        // The selection args follow the placeholder order, collection id first and then user id.
        // The primary key already allows at most one row, so the limit of "1" changes nothing
        // here.
        return db.query(UserToChapterCollectionThroughTable.TABLE_NAME,
            new String[]{
                UserToChapterCollectionThroughTable.COLUMN_DOWNLOAD_STATUS
            },
             "CHAPTERCOLLECTION_ID = ? AND USER_ID = ?",
            new String[]{
                mChapterCollection.getIdentifier(),
                mUserId
            },
        null, null, null, "1");
    }

    @Override
    public Void read(Cursor cursor) {
        if (cursor.moveToFirst()) {
            // The download state is the only projected column, so it sits at index 0. Its integer
            // flag is turned into a Status. If no row matches, the collection's status is left as
            // it was.
            Downloadable.Status status = Downloadables.getStatusFromFlag(cursor.getInt(0));
            mChapterCollection.setDownloadStatus(status);
        }
        return null;
    }
}
