/*
 * Counts the user's chapter rows in one chapter collection whose download state matches any of the
 * given statuses. query builds a raw COUNT(*) statement with one IN list for the statuses, and
 * read pulls the single number out of the first row.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.sources.local.transacter.Transacter;

/**
 * Returns the number of the user's chapters in the given chapter collection that have one of the given statuses
 */
public class GetChapterCountWithStatusReader implements Transacter.Reader<Integer> {

    private String mUserId;
    private String mChapterCollectionId;
    private Downloadable.Status[] mStatuses;

    public GetChapterCountWithStatusReader(String userId, String chapterCollectionId, Downloadable.Status... status) {
        mUserId = userId;
        mChapterCollectionId = chapterCollectionId;
        mStatuses = status;
    }

    /**
     * placeHolders is spliced into the SQL text, so it must be the generated placeholder list; the
     * status values themselves are bound separately as arguments.
     */
    public static String getRawQuery(String placeHolders) {
        return "SELECT COUNT(*) FROM USER_CHAPTER WHERE " +
                "DOWNLOAD_STATE IN " + placeHolders +
                " AND USER_ID = ? " +
                " AND CHAPTERCOLLECTION_ID = ? ";
    }

    @Override
    public Cursor query(SQLiteDatabase database) {
        List<String> statuses = Downloadables.getStringValuesFromDownloadStatuses(mStatuses);
        String[] statusesArray = new String[statuses.size()];
        statusesArray = statuses.toArray(statusesArray);
        String placeHolders = Transacter.generatePlaceholdersForValues(statusesArray);
        // Arguments bind in the order of the question marks: statuses first, then the user, then
        // the collection. For example, two statuses give [s1, s2, userId, collectionId].
        statuses.add(mUserId);
        statuses.add(mChapterCollectionId);
        String[] whereArgs = new String[statuses.size()];
        whereArgs = statuses.toArray(whereArgs);
        return database.rawQuery(getRawQuery(placeHolders), whereArgs);
    }

    @Override
    public Integer read(Cursor cursor) {
        // COUNT(*) yields one row even when nothing matches, so the 0 default is kept only if the
        // cursor has no row at all.
        int rows = 0;
        if (cursor.moveToFirst()) {
            rows = cursor.getInt(0);
        }
        return rows;
    }

}
