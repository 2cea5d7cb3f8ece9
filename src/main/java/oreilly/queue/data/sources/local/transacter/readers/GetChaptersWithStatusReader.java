/*
 * Lists the user's chapters whose download state matches any of the given statuses, optionally
 * limited to one chapter collection and ordered by chapter order. getQuery builds raw SQL over
 * CHAPTERS joined with USER_CHAPTER and CONTENT, and adds the parent title subquery column. read
 * builds a section per row with Sections.createNewSection and fills it with DecorateSectionReader.
 * Because getQuery is static, the same query can be run without an instance.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.Sections;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.JoinedTable;
import oreilly.queue.data.sources.local.tables.ContentTable;
import oreilly.queue.data.sources.local.transacter.Transacter;

/**
 * Returns all chapter records from the content that belongs to user, with the given statuses
 */
public class GetChaptersWithStatusReader<T extends Section> implements Transacter.Reader<List<T>> {

    private String mUserId;
    private String mChapterCollectionId;
    private Downloadable.Status[] mStatuses;

    public GetChaptersWithStatusReader(String userId, String chapterCollectionId, Downloadable.Status... status) {
        mUserId = userId;
        mChapterCollectionId = chapterCollectionId;
        mStatuses = status;
    }

    /**
     * A null chapterCollectionId means chapters from every collection; the argument and its clause
     * are then both left out, which keeps the question marks and the arguments in step.
     */
    public static Cursor getQuery(SQLiteDatabase database, String userId, String chapterCollectionId, Downloadable.Status... status) {
        List<String> statuses = Downloadables.getStringValuesFromDownloadStatuses(status);
        String[] statusesArray = new String[statuses.size()];
        statusesArray = statuses.toArray(statusesArray);
        String placeHolders = Databases.generatePlaceholdersForValues(statusesArray);
        // Order matters here: status values fill the IN list first, then the user id, then the
        // collection id if there is one.
        statuses.add(userId);
        if (chapterCollectionId != null) {
            statuses.add(chapterCollectionId);
        }
        String[] whereArgs = new String[statuses.size()];
        whereArgs = statuses.toArray(whereArgs);
        JoinedTable chapterTable = new JoinedTable("CHAPTERS", "URL");
        chapterTable.join("USER_CHAPTER", "CHAPTER_API_URL");
        chapterTable.join("CONTENT", "IDENTIFIER");

        String query = "SELECT *, " + ContentTable.SUBQUERY_PARENT_TITLE
                + " FROM " + chapterTable.toString() +
                " WHERE DOWNLOAD_STATE IN " + placeHolders +
                " AND USER_ID = ? ";

        // Appended only when the collection id was added to whereArgs above; the two null checks
        // must stay matched.
        if (chapterCollectionId != null) {
            query += " AND USER_CHAPTER.CHAPTERCOLLECTION_ID = ? ";
        }
        query += " ORDER BY CHAPTERS.CHAPTER_ORDER";
        return database.rawQuery(query, whereArgs);
    }

    @Override
    public Cursor query(SQLiteDatabase database) {
        return getQuery(database, mUserId, mChapterCollectionId, mStatuses);
    }

    @Override
    public List<T> read(Cursor cursor) {
        List<T> sections = new ArrayList<>();

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // The cast is unchecked: the concrete type comes from the row, so a caller expecting a
            // narrower T gets a ClassCastException only when an element is later used as that
            // type.
            T section = (T) Sections.createNewSection(cursor);
            DecorateSectionReader.decorate(cursor, section);
            sections.add(section);
            cursor.moveToNext();
        }
        return sections;
    }

}
