/*
 * Reads the publishers linked to one content item through the PUBLISHER_BRIDGE table, filtered by
 * content id. getQuery is static and builds the joined query; read makes one Publisher per row and
 * fills it with DecoratePublisherReader. No ORDER BY is given, so the list follows SQLite's row
 * order.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.entities.chaptercollection.Publisher;
import oreilly.queue.data.sources.local.JoinedTable;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetContentPublishersReader implements Transacter.Reader<List<Publisher>> {

    private String mContentId;

    public GetContentPublishersReader(String contentId) {
        mContentId = contentId;
    }

    public static Cursor getQuery(SQLiteDatabase database, String contentId) {
        JoinedTable joinedTable = new JoinedTable("PUBLISHERS", "IDENTIFIER");
        joinedTable.join("PUBLISHER_BRIDGE", "PUBLISHER_ID");
        String where = "CONTENT_ID = ?";
        String[] whereArgs = new String[]{contentId};
        // A null projection returns every column of the join; the three trailing nulls mean no
        // grouping, having or sort.
        return database.query(joinedTable.toString(), null, where, whereArgs, null, null, null);
    }

    @Override
    public Cursor query(SQLiteDatabase database) {
        return getQuery(database, mContentId);
    }

    @Override
    public List<Publisher> read(Cursor cursor) {
        List<Publisher> publishers = new ArrayList<>();
        // With no matching rows the cursor sits after the last row at once, which gives an empty
        // list rather than null.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Publisher publisher = new Publisher();
            DecoratePublisherReader.decorate(cursor, publisher);
            publishers.add(publisher);
            cursor.moveToNext();
        }
        return publishers;
    }

}
