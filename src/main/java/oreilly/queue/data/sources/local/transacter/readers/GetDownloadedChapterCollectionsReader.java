/*
 * Lists the user's chapter collections whose download state matches any of the given statuses,
 * most recently read first and optionally capped. getQuery builds raw SQL over CHAPTER_COLLECTIONS
 * joined with USER_CHAPTERCOLLECTION and CONTENT. read hands each row to GetWorkReader.from and
 * keeps the non-null results. The overloads without a limit pass -1, which means no cap.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.JoinedTable;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.logging.AppLogger;

public class GetDownloadedChapterCollectionsReader implements Transacter.Reader<List<ChapterCollection>> {

    private String mUserId;
    private Downloadable.Status[] mStatuses;
    /**
     * Row cap; any value of zero or below leaves the LIMIT clause off.
     */
    private int mLimit;

    public GetDownloadedChapterCollectionsReader(String userId, Downloadable.Status... status) {
        // -1 marks no limit; see the check in getQuery.
        this(userId, -1, status);
    }

    public GetDownloadedChapterCollectionsReader(String userId, int limit, Downloadable.Status... status) {
        mUserId = userId;
        mStatuses = status;
        mLimit = limit;
    }

    public static Cursor getQuery(SQLiteDatabase database, String userId, Downloadable.Status... status) {
        return getQuery(database, userId, -1, status);
    }

    public static Cursor getQuery(SQLiteDatabase database, String userId, int limit, Downloadable.Status... status) {
        List<String> statuses = Downloadables.getStringValuesFromDownloadStatuses(status);
        String[] statusesArray = new String[statuses.size()];
        statusesArray = statuses.toArray(statusesArray);
        String placeHolders = Databases.generatePlaceholdersForValues(statusesArray);
        // Statuses bind first to the IN placeholders, then the user id binds to USER_ID. For one
        // status, for example, the arguments are [status value, userId].
        statuses.add(userId);
        String[] whereArgs = new String[statuses.size()];
        whereArgs = statuses.toArray(whereArgs);
        // Logs the bound arguments under a fixed tag before the query runs.
        AppLogger.d("713", "initializer, reading status: " + Arrays.toString(whereArgs));
        JoinedTable chapterCollectionTable = new JoinedTable("CHAPTER_COLLECTIONS", "IDENTIFIER");
        chapterCollectionTable.join("USER_CHAPTERCOLLECTION", "CHAPTERCOLLECTION_ID");
        chapterCollectionTable.join("CONTENT", "IDENTIFIER");
        String query = "SELECT * FROM " + chapterCollectionTable.toString() +
                " WHERE DOWNLOAD_STATE IN " + placeHolders +
                " AND USER_ID = ? " +
                " ORDER BY LAST_READ_TIMESTAMP DESC";
        // The limit is written into the SQL as a literal rather than bound; since it is an int,
        // only digits can reach the text. It applies after the sort, so a limit of 3 keeps the
        // three most recently read collections.
        if (limit > 0) {
            query += " LIMIT " + limit;
        }
        return database.rawQuery(query, whereArgs);
    }

    @Override
    public Cursor query(SQLiteDatabase database) {
        return getQuery(database, mUserId, mLimit, mStatuses);
    }

    @Override
    public List<ChapterCollection> read(Cursor cursor) {
        List<ChapterCollection> collections = new ArrayList<>();
        // Logs how many rows matched before they are converted.
        AppLogger.d("713", "dl view, collections found: " + cursor.getCount());
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // The cast assumes each row builds a ChapterCollection; rows for which from returns
            // null are skipped, so the list can be shorter than the cursor.
            ChapterCollection chapterCollection = (ChapterCollection) GetWorkReader.from(cursor);
            if (chapterCollection != null) {
               collections.add(chapterCollection);
            }
            cursor.moveToNext();
        }
        return collections;
    }
}
