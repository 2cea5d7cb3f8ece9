/*
 * Totals the minutes required by the user's fully downloaded chapters in one chapter collection.
 * query sums CHAPTERS.MINUTES_REQUIRED over USER_CHAPTER rows joined to their chapters, filtered
 * by user, collection and the COMPLETE flag. read returns that total as an int.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.JoinedTable;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetDownloadedDurationReader implements Transacter.Reader<Integer> {

    private String mChapterCollectionId;
    private String mUserId;

    public GetDownloadedDurationReader(String chapterCollectionId, String userId) {
        mChapterCollectionId = chapterCollectionId;
        mUserId = userId;
    }

    @Override
    public Cursor query(SQLiteDatabase db) {

        JoinedTable joinedTable = new JoinedTable("USER_CHAPTER", "CHAPTER_API_URL");
        joinedTable.join("CHAPTERS", "URL");

        // Each name is built together with its table, so each filter targets USER_CHAPTER and the
        // sum reads CHAPTERS within the joined result.
        String sumMinutesRequired = Databases.getColumnName("CHAPTERS", "MINUTES_REQUIRED");
        String columnUserId = Databases.getColumnName("USER_CHAPTER", "USER_ID");
        String columnChapterCollectionId = Databases.getColumnName("USER_CHAPTER", "CHAPTERCOLLECTION_ID");
        String columnDownloadState = Databases.getColumnName("USER_CHAPTER", "DOWNLOAD_STATE");

        String query = "SELECT SUM(" + sumMinutesRequired + ") AS MINUTES_REQUIRED FROM "
                + joinedTable.toString()
                + " WHERE " + columnUserId + " = ? "
                + " AND " + columnChapterCollectionId + " = ?"
                + " AND " + columnDownloadState + " = ?";
        // Argument order follows the question marks: user, collection, then the COMPLETE flag as
        // text, since rawQuery binds only strings.
        return db.rawQuery(query, new String[]{mUserId, mChapterCollectionId, String.valueOf(Downloadables.getFlagFromStatus(Downloadable.Status.COMPLETE))});

    }

    @Override
    public Integer read(Cursor cursor) {

        // An aggregate without GROUP BY returns one row, so the else branch is only a fallback;
        // when no chapters match, SUM gives NULL for that row.
        if (cursor.moveToFirst()) {
            return cursor.getInt(0);
        } else
            return 0;

    }
}
