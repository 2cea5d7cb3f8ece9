/*
 * Reads the authors linked to one content item by joining AUTHORS to AUTHOR_BRIDGE and filtering
 * the bridge rows by content id. Each row becomes a new Author filled by DecorateAuthorReader. No
 * order is requested, so authors come back in whatever order SQLite returns them.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.entities.chaptercollection.Author;
import oreilly.queue.data.sources.local.JoinedTable;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetContentAuthorsReader implements Transacter.Reader<List<Author>> {

    private String mContentId;

    public GetContentAuthorsReader(String contentId) {
        mContentId = contentId;
    }

    public static Cursor getQuery(SQLiteDatabase database, String contentId) {
        JoinedTable joinedTable = new JoinedTable("AUTHORS", "IDENTIFIER");
        joinedTable.join("AUTHOR_BRIDGE", "AUTHOR_ID");

        String where = "CONTENT_ID = ?";
        String[] whereArgs = new String[]{contentId};

        // A null projection selects every column of both joined tables; the trailing nulls mean no
        // grouping, having or sort.
        return database.query(joinedTable.toString(), null, where, whereArgs, null, null, null);
    }

    @Override
    public Cursor query(SQLiteDatabase database) {
        return getQuery(database, mContentId);
    }

    @Override
    public List<Author> read(Cursor cursor) {
        List<Author> authors = new ArrayList<>();
        // An empty result leaves the cursor after the last row, so an empty list is returned
        // rather than null.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Author author = new Author();
            DecorateAuthorReader.decorate(cursor, author);
            authors.add(author);
            cursor.moveToNext();
        }
        return authors;
    }
}
