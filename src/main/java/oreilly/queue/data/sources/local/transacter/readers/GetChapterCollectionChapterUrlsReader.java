/*
 * Lists the API URLs of every chapter whose parent is the given chapter collection, in ascending
 * CHAPTER_ORDER. The query runs against a table expression built by JoinedTable from CHAPTERS
 * keyed by URL and CONTENT keyed by IDENTIFIER. read collects the URL of each row.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.JoinedTable;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetChapterCollectionChapterUrlsReader implements Transacter.Reader<List<String>> {
    private String mChapterCollectionId;

    public GetChapterCollectionChapterUrlsReader(String chapterCollectionId) {
        this.mChapterCollectionId = chapterCollectionId;
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public Cursor query(SQLiteDatabase database) {
        JoinedTable joinedTable = new JoinedTable("CHAPTERS", "URL");
        joinedTable.join("CONTENT", "IDENTIFIER");
        // Only CHAPTERS.URL is projected, and the read below looks that column up by the name URL.
        return database.query(joinedTable.toString(), new String[]{"CHAPTERS.URL"}, "PARENT = ? ", new String[]{this.mChapterCollectionId}, null, null, "CHAPTER_ORDER ASC");
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public List<String> read(Cursor cursor) {
        List<String> sectionUrls = new ArrayList<>();
        // An empty result leaves the cursor past its end and gives an empty list. Otherwise the
        // list keeps the query's chapter order.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            sectionUrls.add(Databases.getStringFromColumnName(cursor, "URL"));
            cursor.moveToNext();
        }
        return sectionUrls;
    }
}
